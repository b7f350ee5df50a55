/*
 * Lets the user either open the zbar capture screen or send the typed search text to the
 * search-result screen as a "vin" extra. onViewCreated caches the three views, and handleClick,
 * which branches on the clicked view's id, reads searchEditText, so it relies on onViewCreated
 * having run first.
 */
package com.calretor.allways.slns.dealer.carquery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.customview.EmojiEditText;
import com.calretor.allways.slns.dealer.search.SearchResultActivity_;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.zbar.lib.CaptureActivity;

public class CarQueryFragment extends FragmentBase {

    EmojiEditText searchEditText;
    ImageView scanImage;
    View queryView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchEditText = (EmojiEditText) view.findViewById(R.id.search_et);
        scanImage = (ImageView) view.findViewById(R.id.iv_scan);
        queryView = view.findViewById(R.id.click_query);
    }

    /**
     * Only the scan icon and the query button have branches here; clicks from any other id, such
     * as the search field, do nothing.
     */
    public final void handleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case R.id.click_query:
                String vin = searchEditText.getText().toString();
                // The keyboard is hidden before the empty check, so it closes even when the query
                // is rejected.
                KeyboardUtils.hideKeyboard(ApplicationContext.getInstance(), view);
                // Null or empty text stops here with a toast and starts no activity;
                // whitespace-only text is not caught by this check unless StringUtils trims it.
                if (StringUtils.isNullOrEmpty(vin)) {
                    showToast("请输入VIN码");
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchResultActivity_.class);
                intent.putExtra("vin", vin);
                startActivity(intent);
                break;
        }
    }

}

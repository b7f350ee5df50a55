/*
 * Shows a full-screen brand picker and turns a tap on a brand, series or model into a
 * BrandSelectEvent posted on the "com.dealer.brand.select" tag. The caller sets filterDto and
 * showAllOption before the view is built. onCreateView fills an ExpandableListView of letter
 * groups from filterDto.getRow(), and a tap on a brand opens a bottom-sheet BrandSeriesDialog
 * listing that brand's series and models. The fragment listens on the same tag while its view
 * exists, so any posted selection also closes it.
 */
package com.calretor.allways.slns.dealer.filter;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.event.BrandSelectEvent;
import com.calretor.allways.slns.dealer.filter.adapter.BrandAlphabetAdapter;
import com.calretor.allways.slns.dealer.filter.adapter.BrandSeriesAdapter;
import com.calretor.allways.slns.dealer.filter.brand.BrandFirstCallback;
import com.calretor.allways.slns.dealer.filter.brand.BrandSeriesCallback;
import com.calretor.allways.slns.dealer.filter.calendar.BrandSeriesDialog;
import com.calretor.allways.slns.dealer.model.filter.BrandBaseDto;
import com.calretor.allways.slns.dealer.model.filter.BrandFirstDto;
import com.calretor.allways.slns.dealer.model.filter.BrandSeriesDto;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.DialogUtils;
import com.calretor.allways.slns.dealer.utils.StatusBarUtils;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public final class BrandFilterDialog extends DialogFragment {
    /**
     * Source of the letter groups; it is read only in onCreateView, so it must be set before the
     * view is created. When it is null or has an empty row list, the list stays empty.
     */
    public FilterBaseDto filterDto;
    /**
     * When true, adds a "no brand limit" header above the letter groups, a "no series limit"
     * header on each series sheet, and an "all models" entry at the top of each series' model
     * list.
     */
    public boolean showAllOption;
    /**
     * 选择品牌事件
     *
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "com.dealer.brand.select")
    void brandSelectEvent(BrandSelectEvent brandSelectEvent) {
        // Runs on the main thread for every event on this tag, including those posted by this
        // dialog's own header and by the series sheet, so a choice made in the sheet also closes
        // the brand list.
        this.dismiss();
    }

    private ExpandableListView expandList;
    private View arrowLeft;
    private TextView toolbarTitle;

    private BrandAlphabetAdapter adapter;

    public BrandFilterDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, so it is applied here rather than in
        // onCreateView; the theme gives a full-screen window with no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so selection events stop arriving once the
        // view is gone; a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        DialogUtils.fitToScreen(getDialog());
        View v = inflater.inflate(R.layout.activity_brand_base_layout, null);

        expandList = (ExpandableListView)v.findViewById(R.id.expand_list);
        arrowLeft = v.findViewById(R.id.iv_arrow_left);
        toolbarTitle = (TextView)v.findViewById(R.id.toolbar_title);

        toolbarTitle.setText("选择品牌");

        // With no filter data or no rows, only the title is set and the rest of the setup is
        // skipped.
        if (filterDto != null && !CollectionUtils.isEmpty(filterDto.getRow())) {
            final ApplicationContext context = ApplicationContext.getInstance();
            arrowLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            adapter = new BrandAlphabetAdapter(filterDto.getRow(), context);
            adapter.listener = new BrandFirstCallback(){

                @Override
                public void onBrandFirstSelected(BrandFirstDto brandFirst) {
                    // A new sheet is built on every brand tap and is fully configured before
                    // show() is called at the end of this callback.
                    final BrandSeriesDialog brandSeriesDialog = new BrandSeriesDialog(getActivity());
                    brandSeriesDialog.showAll = showAllOption;
                    if (showAllOption) {
                        // 在每个车系前插入“不限车型”选项; a sheet opened before has it already.
                        for (BrandSeriesDto series : brandFirst.getList()) {
                            List<BrandBaseDto> brandBaseList = series.getList();
                            // Only index 0 is checked, and an empty list skips the get(0) call.
                            // For example, [A, B] becomes [all, A, B] on the first tap and is left
                            // as it is on the next; an empty list ends up holding just the entry.
                            if (!brandBaseList.isEmpty() && "-1".equals(brandBaseList.get(0).getId())) {
                                continue;
                            }
                            BrandBaseDto all = new BrandBaseDto();
                            all.setId("-1");
                            all.setName("不限车型");
                            brandBaseList.add(0, all);
                        }
                    }
                    // This is assigned after the insertion, so the series adapter built below
                    // already sees the added entries.
                    brandSeriesDialog.series = brandFirst.getList();
                    View dialogView = View.inflate(brandSeriesDialog.context, R.layout.dialog_brand_choose, null);
                    // Tapping the space view closes the sheet without posting any event.
                    dialogView.findViewById(R.id.space).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            brandSeriesDialog.dismiss();
                        }
                    });
                    ExpandableListView seriesList = (ExpandableListView)dialogView.findViewById(R.id.expand_list);
                    BrandSeriesAdapter seriesAdapter = new BrandSeriesAdapter(brandSeriesDialog.getContext(), brandSeriesDialog.series);
                    seriesAdapter.listener = new BrandSeriesCallback() {
                        @Override
                        public void onSeriesSelected(BrandSeriesDto series, BrandBaseDto brand) {
                            // brandName is read when the tap happens; it is assigned near the end
                            // of this callback, before show(), so it is set by the time any tap is
                            // possible. The event carries the brand, series and model names.
                            BrandSelectEvent brandSelectEvent = new BrandSelectEvent(brandSeriesDialog.brandName, series.getName(), brand.getName());
                            EventBus.getDefault().post(brandSelectEvent, "com.dealer.brand.select");
                            brandSeriesDialog.dismiss();
                        }
                    };
                    if (brandSeriesDialog.showAll) {
                        View seriesHeader = LayoutInflater.from(brandSeriesDialog.getContext()).inflate(R.layout.item_brand_head, null);
                        TextView seriesHeadText = (TextView)seriesHeader.findViewById(R.id.alphabet);
                        seriesHeadText.setText("不限车系");
                        seriesHeadText.setTextColor(brandSeriesDialog.getContext().getResources().getColor(R.color.sub_title_color));
                        seriesHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Empty series and model names in the event stand for any series
                                // of this brand.
                                BrandSelectEvent brandSelectEvent = new BrandSelectEvent(brandSeriesDialog.brandName, "", "");
                                EventBus.getDefault().post(brandSelectEvent, "com.dealer.brand.select");
                                brandSeriesDialog.dismiss();
                            }
                        });
                        // The header is added before setAdapter below, the order that older
                        // Android list views require.
                        seriesList.addHeaderView(seriesHeader);
                    }
                    seriesList.setAdapter(seriesAdapter);
                    brandSeriesDialog.setContentView(dialogView);
                    Window window = brandSeriesDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    int widthPixels = ApplicationContext.getInstance().getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = ApplicationContext.getInstance().getResources().getDisplayMetrics().heightPixels;
                    // Removing the decor padding lets the sheet span the full screen width set
                    // below.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.windowAnimations = R.style.BrandDialogAnimation;
                    attributes.width = widthPixels;
                    // The sheet fills the screen below the status bar and toolbar. For example, a
                    // 1920 px tall screen with a 72 px status bar and a 168 px toolbar gives 1920
                    // - 72 - 168 = 1680 px.
                    attributes.height = heightPixels - StatusBarUtils.getStatusBarHeight()
                            - ApplicationContext.getInstance().getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                    // Dims the content behind the sheet to half.
                    attributes.dimAmount = 0.5f;
                    window.setAttributes(attributes);
                    brandSeriesDialog.setCanceledOnTouchOutside(true);
                    brandSeriesDialog.setCancelable(true);
                    brandSeriesDialog.brandName = brandFirst.getName();
                    brandSeriesDialog.show();
                }
            };

            // This view sits above the letter groups as a list header and is not one of the
            // adapter's groups.
            if (showAllOption) {
                View header = LayoutInflater.from(context).inflate(R.layout.item_brand_head, null);
                TextView headText = (TextView)header.findViewById(R.id.alphabet);
                headText.setText("不限品牌");
                headText.setTextColor(context.getResources().getColor(R.color.sub_title_color));
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All-empty names in the event stand for no brand restriction.
                        BrandSelectEvent brandSelectEvent = new BrandSelectEvent("", "", "");
                        EventBus.getDefault().post(brandSelectEvent, "com.dealer.brand.select");
                        dismiss();
                    }
                });
                expandList.addHeaderView(header);
            }

            expandList.setAdapter(adapter);
            // Expands group indices 0 through getRow().size() - 1, so every letter section opens
            // expanded. For example, 3 rows expand groups 0, 1 and 2.
            int groupCount = filterDto.getRow().size();
            for (int i =0; i < groupCount; i++) {
                expandList.expandGroup(i);
            }
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

}

/*
 * Shows a full-screen grid of colours from filterDto.getAllColor() and preselects those whose ids
 * appear in selectedColorIds. On confirm, it posts the chosen colours as a ColorSelectEvent on the
 * "com.dealer.color.select" tag. The fragment subscribes to that tag while its view exists, so its
 * own post also closes it. Callers set filterDto, singleSelect, requireSelection and
 * selectedColorIds before the view is built.
 */
package com.calretor.allways.slns.dealer.filter;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.event.ColorSelectEvent;
import com.calretor.allways.slns.dealer.filter.adapter.ColorFilterAdapter;
import com.calretor.allways.slns.dealer.model.filter.ColorDto;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.utils.DialogUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public final class ColorFilterDialog extends  DialogFragment {

    private ImageView confirmImage;
    ColorFilterAdapter colorAdapter;
    public FilterBaseDto filterDto;
    /**
     * Passed to the adapter when it is constructed in onCreateView.
     */
    public boolean singleSelect;
    /**
     * When true and nothing is ticked on confirm, the dialog closes without posting any event.
     */
    public boolean requireSelection;

    private ArrayList<ColorDto> colors = new ArrayList<>();
    private GridView colorGrid;

    String selectedColorId;
    /**
     * Ids to tick when the grid opens; when it is null, this fragment preselects nothing.
     */
    String[] selectedColorIds;

    private View confirmView;

    private ImageView arrowLeft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        DialogUtils.fitToScreen(getDialog());
        View v = inflater.inflate(R.layout.activity_color_filter, null);

        colorGrid = (GridView)v.findViewById(R.id.color_list);

        arrowLeft = (ImageView)v.findViewById(R.id.iv_arrow_left);
        confirmImage = (ImageView)v.findViewById(R.id.img_confirm);
        confirmView = v.findViewById(R.id.color_confirm);

        // 获取颜色
        if (filterDto!=null) {
            colors.addAll(filterDto.getAllColor());
        }


        colorAdapter = new ColorFilterAdapter(colors, singleSelect);
        // These are the adapter's selection flags, indexed like colors; the loops below set
        // entries in this array in place.
        boolean[] selected = colorAdapter.selected;

        // 处理初始选择状态
        if (selectedColorIds!= null) {
            // Marks colour i when its id equals any id in the list. For example, colours with ids
            // [r, b, w] and selectedColorIds [b] give flags [false, true, false]; a repeated id
            // just sets the same flag again.
            for (int i = 0; i < colors.size(); i++) {
                for (int j = 0; j < selectedColorIds.length; j++) {
                    if (colors.get(i).getColorId().equals(selectedColorIds[j])) {
                        selected[i] = true;
                    }
                }
            }
            colorAdapter.selected = selected;
            colorAdapter.notifyDataSetChanged();
        }

        colorGrid.setAdapter(colorAdapter);
        confirmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ColorDto> data = colorAdapter.colors;
                boolean hasSelect = false;
                boolean[] selected = colorAdapter.selected;
                ArrayList<ColorDto> colorDtos = new ArrayList<>();

                // Walks the flags in index order, so the posted list keeps grid order; this relies
                // on selected and colorAdapter.colors having the same length.
                for (int i =0 ;  i < selected.length; i++) {
                    if (selected[i]) {
                        hasSelect = true;
                        colorDtos.add(data.get(i));
                    }
                }

                // Without requireSelection, an empty list is posted instead.
                if (requireSelection && !hasSelect) {
                    dismiss();
                    return;
                }

                ColorSelectEvent colorSelectEvent = new ColorSelectEvent(colorDtos);
                EventBus.getDefault().post(colorSelectEvent, "com.dealer.color.select");

                dismiss();
            }
        });
        arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * 选择颜色事件
     *
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "com.dealer.color.select")
    void colorSelect(ColorSelectEvent colorSelectEvent) {
        // Fires for any post on this tag, including the one from the confirm button, which then
        // also calls dismiss itself.
        this.dismiss();
    }
}

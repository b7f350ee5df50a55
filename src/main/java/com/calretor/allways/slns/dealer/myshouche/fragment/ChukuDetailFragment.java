/*
 * Declares the view and data fields for a screen that lists income-detail records, plus a factory
 * that packs the list into arguments; the returned ChukuDetailFragmentAnnotated subclass fills
 * these fields once its view exists.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.customview.EnlargedListView;
import com.calretor.allways.slns.dealer.model.shouchebean.MyChukuDetailBean;
import com.calretor.allways.slns.dealer.myshouche.adapter.DamageRecordAdapter;

import java.util.ArrayList;

public class ChukuDetailFragment extends FragmentBase {
    /**
     * The list is stored under "listInner", which is the key the subclass reads back when its view
     * is ready.
     */
    public static ChukuDetailFragmentAnnotated newInstance(ArrayList<MyChukuDetailBean.ListIncomeBean> listIncomeBeen) {
        Bundle bundle = new Bundle();
        ChukuDetailFragmentAnnotated fragment = new ChukuDetailFragmentAnnotated();
        bundle.putSerializable("listInner", listIncomeBeen);
        fragment.setArguments(bundle);
        return fragment;
    }
    EnlargedListView recordListView;
    LinearLayout emptyLayout;
    ArrayList<MyChukuDetailBean.ListIncomeBean> items;
    DamageRecordAdapter recordAdapter;
}

/*
 * Loads one stock vehicle by the id passed in the intent, shows its details and photos, and lets
 * the user change the brand, year, color, text fields and photos before saving them back. The
 * selection dialogs report back through tagged EventBus subscribers, which store the chosen events
 * in fields; submitEdit later reads those fields to build the save request. A new photo goes
 * through pick, crop, file upload and then a second request that attaches the uploaded path to the
 * vehicle, with currentPhoto tracking that item across the callbacks. setupViews must run first,
 * because it reads vehicleId, creates the adapter and progress dialog, and only then calls
 * requestPage.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.EmojiEditText;
import com.calretor.allways.slns.dealer.customview.EnlargedGridView;
import com.calretor.allways.slns.dealer.customview.LoadingDialog;
import com.calretor.allways.slns.dealer.event.BrandSelectEvent;
import com.calretor.allways.slns.dealer.event.ColorSelectEvent;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.event.YearSelectEvent;
import com.calretor.allways.slns.dealer.filter.BrandFilterDialog;
import com.calretor.allways.slns.dealer.filter.ColorFilterDialog;
import com.calretor.allways.slns.dealer.filter.YearFilterDialog;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.AllYearDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.filter.ColorDto;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.model.filter.YearDto;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyPhotoPathsBean;
import com.calretor.allways.slns.dealer.mystock.adapter.PhotoGridAdapter;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowser;
import com.calretor.allways.slns.dealer.utils.imageprocessing.ImageCropUploader;
import com.calretor.allways.slns.dealer.utils.imageprocessing.ImagePicker;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements OnTouchListener only so the multi-line comment field can scroll inside the outer
 * pull-to-refresh scroll view.
 */
public class VehicleEditActivity extends ActivityBase implements View.OnTouchListener {

    /**
     * Read from the intent in setupViews and sent as "vehicleId" or "id" in the detail, photo and
     * save requests.
     */
    private String vehicleId = null;
    /**
     * The three selections hold either the latest dialog result or values built from the loaded
     * detail. A null brand makes submitEdit send empty brand, series and model.
     */
    BrandSelectEvent brandSelection;
    ColorSelectEvent colorSelection;
    YearSelectEvent yearSelection;
    /**
     * Years offered for the current brand, each cut to four characters. It is cleared on a brand
     * change and replaced by the single loaded year in showCarDetail.
     */
    List<YearDto> yearList;

    /**
     * Brand and color options. They are first restored from the "filter" preference in initView
     * and then replaced by the network result.
     */
    FilterBaseDto filter;

    /**
     * Crops and uploads picked images. Its result and upload callbacks are assigned in setupViews.
     */
    private ImageCropUploader imagePicker = new ImageCropUploader();

    private ArrayList<String> photoFileNames = new ArrayList<>();
    /**
     * Handed to the adapter in setupViews. The grid click and delete handlers read and remove
     * items in this list directly by position.
     */
    private ArrayList<MyPhotoPathsBean> photos = new ArrayList<>();
    private PhotoGridAdapter photoAdapter;
    private CarDetailBean carDetail = new CarDetailBean();
    private String logoPath;
    private LoadingDialog progressDialog;
    /**
     * The item most recently added from a crop. State "0" is set when it is added, "1" after it is
     * attached to the vehicle (as for photos loaded from the server), and "2" after a failed
     * upload.
     */
    MyPhotoPathsBean currentPhoto;
    //------------------------view define------------------------------
    EmojiEditText manufacturerColorEdit;
    EmojiEditText licenseEdit;
    EmojiEditText registrationEdit;
    EmojiEditText commentEdit;
    TextView saveButton;
    ImageView backImage;
    TextView hintText;
    EnlargedGridView photoGrid;

    TextView vinText;

    TextView warehouseText;
    ImageView statusImage;
    TextView customerText;
    TextView locationText;

    TextView createTimeText;
    TextView createUserText;

    TextView brandText;
    TextView seriesText;
    TextView modelText;
    TextView yearText;
    TextView colorText;

    HomeScrollView pullScrollView;
    FrameLayout pullCubicContainer;

    ImageView logoImage;
    //------------------------values------------------------------
    boolean brandSelected;
    boolean editing = false;

    /**
     * Unregistering stops the tagged subscribers below from being called after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The text layout height is compared with the visible height minus the compound padding.
     * Example: layout 400, view 200, padding 10 and 10 give an extent of 180 and a difference of
     * 220. At scrollY 0, 0 < 219 holds, so the parent is told not to intercept until ACTION_UP.
     * Returning false lets the EditText still handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_beizhu:
                EditText editText = commentEdit;
                int scrollY = editText.getScrollY();
                int scrollRange = editText.getLayout().getHeight();
                int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText
                        .getCompoundPaddingBottom();
                int scrollDifference = scrollRange - scrollExtent;

                // A difference of zero means the text fits, so the parent keeps its normal
                // scrolling.
                if (scrollDifference != 0) {
                    if (scrollY > 0 || scrollY < scrollDifference - 1) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent()
                                    .requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The tag must match the one used when the event is posted, and the MAIN mode runs this on the
     * UI thread where the views are changed.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.brand.select")
    void brandSelect(BrandSelectEvent brandEvent) {
        // A new brand, series or model makes the earlier years invalid. The list, the year text
        // and the chosen years are cleared and the year hint is shown again before the new years
        // are fetched, without opening the dialog.
        brandSelected = true;
        if (yearList != null) yearList.clear();
        yearText.setText("");
        yearSelection = null;
        setTextOrHint("请选择年份", "", yearText);
        brandSelection = brandEvent;
        String brand = brandEvent.getBrand();
        String series = brandEvent.getSeries();
        String model = brandEvent.getModel();

        brandText.setText(brand);
        seriesText.setText(series);
        modelText.setText(model);
        loadBrandYears();
    }


    /**
     * Each name gets a leading space, so names "Red" and "Blue" display as " Red Blue".
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.color.select")
    void colorSelect(ColorSelectEvent event) {
        colorSelection = event;
        String color = "";
        for (ColorDto dto : colorSelection.getColorDtos()) {
            color += " " + dto.getColorName();
        }
        colorText.setText(color);
    }

    /**
     * Years are joined the same way. A dialog year of "2019年" displays as " 2019年".
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.year.select")
    void yearSelect(YearSelectEvent event) {
        yearSelection = event;
        String year = "";
        for (YearDto dto : yearSelection.getYearDtos()) {
            year += " " + dto.getYear();
        }
        yearText.setText(year);
    }

    /**
     * Joins the selected color ids with commas and drops the trailing comma: ids 3 and 7 give
     * "3,7," and then "3,7". It returns "" when there is no selection or no colors.
     */
    private String joinColorIds() {
        String colorIds = "";
        if (colorSelection == null) {
            return colorIds;
        }
        for (ColorDto dto : colorSelection.getColorDtos()) {
            colorIds += dto.getColorId() + ",";
        }
        // The guard keeps substring from running with an end of -1 on an empty string.
        if (StringUtils.isNullOrEmpty(colorIds)) {
            return colorIds;
        }
        colorIds = colorIds.substring(0, colorIds.length() - 1);
        return colorIds;
    }

    @Override
    public final void requestPage(boolean showLoading) {
        hideLoadingView();
        loadVehicleDetail();
    }

    @Override
    protected final void initView() {
        super.initView();
        // A cached filter lets the brand and color dialogs open before loadFilter returns.
        String filterString = PreferenceUtils.getString(ApplicationContext.getInstance(), "filter");
        if (!StringUtils.isNullOrEmpty(filterString)) {
            filter = new Gson().fromJson(filterString, FilterBaseDto.class);
        }
        loadFilter();
    }

    /**
     * Posts an empty request. On success it stores the response both in the "filter" preference
     * and in the field, replacing the cached copy.
     */
    void loadFilter() {
        PostData postData = new PostData();
        postData.post();
        final RestBean<FilterBaseDto> restBean = requestManager.queryFilter(postData);
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                PreferenceUtils.putString(ApplicationContext.getInstance(),
                        "filter", restBean.getRepData().toString());
                filter = restBean.getRepData();
            }

            @Override
            public void onFailure() {
                showToast("获取品牌信息失败");
            }
        });
    }

    //===========year======================
    void loadYears(final boolean showSelectYear) {
        PostData postData = new PostData();
        postData.push("brand", brandSelection.getBrand());
        postData.push("series", brandSelection.getSeries());
        postData.push("model", brandSelection.getModel());
        postData.post();
        final RestBean<AllYearDto> yearDtoRestBean = requestManager.queryAllYear(postData);
        RestResultDispatcher.dispatch(yearDtoRestBean, new RestCallback() {
            @Override
            public void onSuccess() {
                AllYearDto allYearDto = yearDtoRestBean.getRepData();
                List<YearDto> years = allYearDto.getAllYear();
                yearList = years;
                for (YearDto dto : yearList) {
                    // The length check keeps substring from throwing on values shorter than four
                    // characters.
                    if (dto.getYear().length() >= 4) {
                        dto.setYear(dto.getYear().substring(0, 4));
                    }
                }
                // yearList is already assigned when this returns, so an empty list stays stored.
                // joinYears then yields "", and the next year tap fetches again.
                if (CollectionUtils.isEmpty(yearList)) {
                    showToast("没有年份信息");
                    return;
                }
                if (showSelectYear) {
                    showYearDialog();
                }
            }

            @Override
            public void onFailure() {
                showRefreshError();
            }
        });
    }

    void loadBrandYears() {
        loadYears(false);
    }


    /**
     * Joins yearList with commas after removing a trailing "年" from each year: "2019" and "2020年"
     * give "2019,2020". An empty result is what tells the year click handler to fetch from the
     * server.
     */
    private String joinYears() {
        String years = "";
        if (CollectionUtils.isEmpty(yearList)) {
            return years;
        }
        for (YearDto dto : yearList) {
            String year = dto.getYear();
            if (year != null && year.contains("年")) {
                year = year.substring(0, year.length() - 1);
            }
            years += year + ",";
        }
        if (StringUtils.isNullOrEmpty(years)) {
            return years;
        }
        years = years.substring(0, years.length() - 1);
        return years;
    }

    /**
     * Rebuilds the dialog options from joinYears, appending "年" and giving each the id "00":
     * "2019,2020" becomes "2019年" and "2020年". Both callers open it only when joinYears is
     * non-empty, so the split never yields a lone empty option.
     */
    private void showYearDialog() {
        YearFilterDialog yearDialog = new YearFilterDialog();
        yearDialog.yearValue = this.joinYears();
        yearDialog.singleSelect = true;
        yearDialog.fromYearList = true;
        if (yearDialog.yearValue != null) {
            String[] split = yearDialog.yearValue.split("[,]");
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    YearDto dto = new YearDto();
                    dto.setYear(split[i] + "年");
                    dto.setId("00");
                    yearDialog.yearList.add(dto);
                }
            }
        }
        yearDialog.show(getFragmentManager(), "yearSelect");
    }


    //================photo=====================
    public void uploadPhoto(String path) {
        imagePicker.uploadImage(path, "");
    }

    /**
     * Second step: attaches the server path returned by the file upload to this vehicle. Either
     * outcome updates currentPhoto and dismisses the progress dialog.
     */
    public void addVehiclePhoto(String path) {
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.push("path", path);
        postData.post();
        final RestBean<MyPhotoPathsBean> uploadBean = requestManager.getUpdateVehiclePath(postData);
        RestResultDispatcher.dispatch(uploadBean, new RestCallback() {
            @Override
            public void onSuccess() {
                onUploadSuccess(uploadBean.getRepData(), uploadBean.getRepMsg());
            }

            @Override
            public void onFailure() {
                onPhotoUploadFailed(uploadBean.getRepMsg());
            }
        });
    }

    /**
     * position is captured for the success callback, which removes that list item. The caller has
     * already shown progressDialog, and removePhoto or showDeleteError dismisses it.
     */
    public void deletePhoto(final int position, String id, String path) {
        PostData postData = new PostData();
        postData.push("pathId", id);
        postData.push("path", path);
        postData.post();
        final RestBean deletePhotoRestBean = requestManager.getDeleteVehiclePath(postData);
        RestResultDispatcher.dispatch(deletePhotoRestBean, new RestCallback() {
            @Override
            public void onSuccess() {
                removePhoto(position);
            }

            @Override
            public void onFailure() {
                showDeleteError(deletePhotoRestBean.getRepMsg());
            }
        });
    }

    @UiThread
    public void removePhoto(int position) {
        // MyReflashEvent tells any subscriber that the vehicle's photos changed.
        EventBus.getDefault().post(new MyReflashEvent());
        photos.remove(position);
        photoAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    @UiThread
    public void showDeleteError(String message) {
        progressDialog.dismiss();
        showToast(message);
    }

    /**
     * Copying the server id and path and setting state "1" make a later delete of this item go to
     * the server.
     */
    @UiThread
    public void onUploadSuccess(MyPhotoPathsBean bean, String message) {
        showToast(message);
        EventBus.getDefault().post(new MyReflashEvent());
        currentPhoto.setState("1");
        currentPhoto.setId(bean.getId());
        currentPhoto.setPath(bean.getPath());
        currentPhoto.setFileName(bean.getFileName());
        photoAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * A photo in state "2" stays in the grid, and deleting it only removes it locally.
     */
    @UiThread
    public void onPhotoUploadFailed(String message) {
        currentPhoto.setState("2");
        photoAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
        showToast(message);
    }

    /**
     * Reached when there is no network or the file upload itself fails, before any request to
     * attach the photo.
     */
    @UiThread
    public void showUploadFailed() {
        showToast("图片上传失败");
        progressDialog.dismiss();
        currentPhoto.setState("2");
        photoAdapter.notifyDataSetChanged();
    }


    //=================================年份，品牌，车型=====================================
    public void loadVehicleDetail() {
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.post();
        final RestBean<CarDetailBean> restBean = requestManager.queryCarDetailById(postData);
        RestResultDispatcher.dispatch(restBean, new RestCallback() {

            @Override
            public void onSuccess() {
                showContentView();
                carDetail = restBean.getRepData();
                showCarDetail(carDetail);
            }

            @Override
            public void onFailure() {
                if (emptyAllowed) {
                    showEmptyView();
                }
                showRefreshError();
            }
        });
    }

    @UiThread
    void stopRefreshing() {
        pullScrollView.onRefreshSuccess();
    }

    @UiThread
    void showRefreshError() {
        pullScrollView.onRefreshFail();
    }

    /**
     * Fills every view from the response and rebuilds the selections from it, so saving without
     * changes resends the same brand, year and color.
     */
    @UiThread
    public void showCarDetail(CarDetailBean bean) {

        stopRefreshing();
        // Clearing first means a pull-to-refresh reload starts from an empty photo list.
        photos.clear();
        //车辆图片
        logoPath = bean.getLogoPicturePath();
        ImageLoader.loadImage(logoPath, logoImage, R.mipmap.banner_default, R.mipmap.banner_default);

        // Both branches copy at most five server photos, each with state "1": seven photos give
        // the first five, and three give all three.
        if (bean.getVehiclePic().size() < 6) {
            ArrayList<MyPhotoPathsBean> list = new ArrayList<>();
            for (int i = 0; i < bean.getVehiclePic().size(); i++) {
                MyPhotoPathsBean myPhotoPathsBean = new MyPhotoPathsBean();
                myPhotoPathsBean.setState("1");
                myPhotoPathsBean.setId(bean.getVehiclePic().get(i).getId());
                myPhotoPathsBean.setPath(bean.getVehiclePic().get(i).getPath());
                myPhotoPathsBean.setFileName(bean.getVehiclePic().get(i).getFileName());
                list.add(myPhotoPathsBean);
            }
            photoAdapter.addPhotos(list);
        } else {
            ArrayList<MyPhotoPathsBean> list = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                MyPhotoPathsBean myPhotoPathsBean = new MyPhotoPathsBean();
                myPhotoPathsBean.setState("1");
                myPhotoPathsBean.setId(bean.getVehiclePic().get(i).getId());
                myPhotoPathsBean.setPath(bean.getVehiclePic().get(i).getPath());
                myPhotoPathsBean.setFileName(bean.getVehiclePic().get(i).getFileName());
                list.add(myPhotoPathsBean);
            }
            photoAdapter.addPhotos(list);
        }
        vinText.setText(bean.getVin());
        warehouseText.setText(bean.getWarehouseName());
        // Only statuses "0" and "1" change the icon; any other value leaves the current image.
        if (bean.getVehicleStatus().equals("0")) {
            statusImage.setImageResource(R.mipmap.yiruku);
        } else if (bean.getVehicleStatus().equals("1")) {
            statusImage.setImageResource(R.mipmap.daidiaodu);
        }
        customerText.setText(bean.getCustomerName());
        locationText.setText(bean.getLocation());
        createTimeText.setText(bean.getCreateTime());
        createUserText.setText(bean.getCreateUser());
        brandSelection = new BrandSelectEvent(bean.getBrandName(), bean.getSeriesName(), bean.getModelsName());
        // The display text adds the year suffix, while yearList and yearSelection hold the bare
        // year. "2018-06" shows as "2018年" and stores "2018". Because yearList is then non-empty,
        // tapping the year opens the dialog with only that year instead of fetching the full list.
        String announceYear = "";
        if (!StringUtils.isNullOrEmpty(bean.getAnnounceYear())) {
            announceYear = bean.getAnnounceYear().substring(0, 4) + "年";
        }
        if (!StringUtils.isNullOrEmpty(bean.getAnnounceYear())) {
            yearSelection = new YearSelectEvent();
            ArrayList<YearDto> list = new ArrayList<>();
            YearDto yearDto = new YearDto();
            yearDto.setYear(bean.getAnnounceYear().substring(0, 4));
            list.add(yearDto);
            yearList = list;
            yearSelection.setYearDtos(list);
        }
        // The standard color becomes a one-item selection, so joinColorIds resends its id.
        if (!StringUtils.isNullOrEmpty(bean.getStandardColor())) {
            ArrayList<ColorDto> list = new ArrayList<>();
            ColorDto colorDto = new ColorDto();
            colorDto.setColorName(bean.getStandardColor());
            colorDto.setColorId(bean.getStandardColorId());
            list.add(colorDto);
            colorSelection = new ColorSelectEvent(list);
        }
        setTextOrHint("请选择品牌", bean.getBrandName(), brandText);
        setTextOrHint("请选择年份", announceYear, yearText);
        setTextOrHint("请选择颜色", bean.getStandardColor(), colorText);
        seriesText.setText(bean.getSeriesName());
        modelText.setText(bean.getModelsName());
        manufacturerColorEdit.setText(bean.getManufacturerColor());
        licenseEdit.setText(bean.getLicenseNumber());
        registrationEdit.setText(bean.getRegistrationNumber());
        commentEdit.setText(bean.getComment());

    }

    /**
     * A null or empty value only sets the hint, so any text already in the view stays unless it
     * was cleared before.
     */
    private static void setTextOrHint(String defaultValue, String value, TextView textView) {
        if (StringUtils.isNullOrEmpty(value)) {
            textView.setHint(defaultValue);
        } else {
            textView.setText(value);
        }
    }
    //================


    public void onCLickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_pinpai:
                if (filter == null) {
                    showToast("没有品牌信息");
                    return;
                }
                BrandFilterDialog dialog = new BrandFilterDialog();
                dialog.showAllOption = false;
                dialog.filterDto = filter;
                dialog.show(getFragmentManager(), "editBrandSelect");
                break;
            // The year list needs a brand. When no years are loaded yet, they are fetched and the
            // dialog opens after the response.
            case R.id.tv_nianfen:
                if (brandSelection == null) {
                    showToast("请选择品牌");
                    return;
                }
                if (StringUtils.isNullOrEmpty(brandSelection.getBrand())) {
                    showToast("没有品牌信息");
                    return;
                }
                if (StringUtils.isNullOrEmpty(joinYears())) {
                    loadYears(true);
                    return;
                }
                showYearDialog();
                break;
            case R.id.tv_color:
                if (filter == null) {
                    showToast("没有颜色信息");
                    return;
                }
                ColorFilterDialog colorDialog = new ColorFilterDialog();
                colorDialog.filterDto = filter;
                // The color dialog allows exactly one color, and a choice is required.
                colorDialog.singleSelect = true;
                colorDialog.requireSelection = true;
                colorDialog.show(getFragmentManager(), "colorSelect");
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_sure:
                // The year check applies only when a brand is set. Without a brand, the save goes
                // ahead with empty brand fields.
                if (brandSelection != null && !StringUtils.isNullOrEmpty(brandSelection.getBrand())) {
                    if ("请选择年份".equals(yearText.getText().toString())) {
                        showToast("请选择年份");
                        break;
                    }
                }
                submitEdit();
                break;
        }
    }

    /**
     * Selected years lose their "年" suffix and are comma-joined, so a selection of "2019年" is sent
     * as "2019". On success the screen posts MyReflashEvent and closes; on failure it shows the
     * server message and marks the pull view as failed.
     */
    public void submitEdit() {
        showLoadingDialog();
        PostData postData = new PostData();
        postData.push("id", vehicleId);
        postData.push("brand", brandSelection == null ? "" : brandSelection.getBrand());
        postData.push("series", brandSelection == null ? "" : brandSelection.getSeries());
        postData.push("model", brandSelection == null ? "" : brandSelection.getModel());
        String year = "";
        if (yearSelection != null) {
            for (YearDto dto : yearSelection.getYearDtos()) {
                String yearValue = dto.getYear();
                if (yearValue != null && yearValue.contains("年")) {
                    yearValue = yearValue.substring(0, yearValue.length() - 1);
                }
                year += yearValue + ",";
            }
            if (!StringUtils.isNullOrEmpty(year)) {
                year = year.substring(0, year.length() - 1);
            }
        }
        postData.push("Year", year);
        postData.push("standardColorId", joinColorIds());
        postData.push("manufacturerColor", manufacturerColorEdit.getText().toString());
        postData.push("comment", commentEdit.getText().toString());
        postData.push("licenseNumber", licenseEdit.getText().toString());
        postData.push("registrationNumber", registrationEdit.getText().toString());
        postData.post();
        final RestBean uploadBean = requestManager.keepEditParamenter(postData);
        hideLoadingDialog();
        RestResultDispatcher.dispatch(uploadBean, new RestCallback() {
            @Override
            public void onSuccess() {
                showToast(uploadBean.getRepMsg());
                EventBus.getDefault().post(new MyReflashEvent());
                finishWithAnimation();
            }

            @Override
            public void onFailure() {
                showToast(uploadBean.getRepMsg());
                showRefreshError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4097 with an OK result carries a "select_result" path list, and only the
        // first path is sent to crop.
        if (requestCode == 4097
                && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(paths)) {
                imagePicker.startCrop(this, paths.get(0));
            }

        } else if (requestCode == UCrop.REQUEST_CROP) {
            // result of the crop screen
            imagePicker.onCropResult(data, false);
        }
    }

    /**
     * Must run after the view fields are bound. vehicleId, progressDialog and photoAdapter are all
     * set before requestPage uses them.
     */
    public final void setupViews() {
        commentEdit.setOnTouchListener(this);
        progressDialog = new LoadingDialog(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The logo keeps a 4:3 shape at full screen width: 1080 pixels wide gives a height of 810.
        int height = (int) (width * 0.75);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        logoImage.setLayoutParams(layoutParams);

        // A cropped image is shown at once with state "0". When offline it is marked failed right
        // away instead of starting an upload.
        imagePicker.resultCallback = new ImageCropUploader.ResultCallback() {
            @Override
            public void onImagesReady(ArrayList<String> resultPaths) {
                ArrayList<MyPhotoPathsBean> list = new ArrayList<>();
                currentPhoto = new MyPhotoPathsBean();
                currentPhoto.setFileName(resultPaths.get(0));
                currentPhoto.setState("0");
                list.add(currentPhoto);
                photoAdapter.addPhotos(list);
                if (!NetworkStatusUtil.isNetworkAvailable()) {
                    showUploadFailed();
                } else {
                    progressDialog.show();
                    uploadPhoto(resultPaths.get(0));
                }
            }
        };
        imagePicker.uploadCallback = new ImageCropUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String path, String fileName) {
                addVehiclePhoto(path);
            }

            @Override
            public void onUploadFailed() {
                LogUtils.logInfo();
                showUploadFailed();
            }
        };
        vehicleId = getIntent().getStringExtra("vehicleId");

        pullScrollView.setVerticalScrollBarEnabled(false);
        pullScrollView.setNeedAnimateDown(true);
        pullScrollView.setCubicContainer(pullCubicContainer);
        pullScrollView.setPullCallBack(new HomeScrollView.PullCallBack() {
            @Override
            public void onPullReset() {
                pullScrollView.onRefreshSuccess();
            }
        });
        photoAdapter = new PhotoGridAdapter(this, photos);
        photoGrid.setAdapter(photoAdapter);
        requestPage(false);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoFileNames.clear();
                for (int i = 0; i < photos.size(); i++) {
                    photoFileNames.add(photos.get(i).getFileName());
                }
                // The cell right after the last photo opens the picker while there are fewer than
                // five photos. With three photos, tapping position 3 picks a new one and tapping 1
                // opens the browser at that photo.
                if (photoFileNames.size() < 5 && position == photoFileNames.size()) {
                    ImagePicker.launch(VehicleEditActivity.this, "1");
                } else {
                    ImageBrowser.open(VehicleEditActivity.this, position, photoFileNames);
                }

            }
        });

        photoAdapter.listener = new PhotoGridAdapter.OnPhotoDeleteListener() {
            @Override
            public void onDelete(int position, String id, String path) {
                progressDialog.show();
                // Only photos stored on the server (state "1") need a delete request; pending or
                // failed items are just removed from the list.
                if (photos.get(position).getState().equals("1")) {
                    deletePhoto(position, id, path);
                } else {
                    progressDialog.dismiss();
                    photos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }

            }
        };
    }
}

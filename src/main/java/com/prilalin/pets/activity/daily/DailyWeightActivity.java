/*
 * Shows a family's pets in a horizontal picker and, for the picked pet, its weight records as a
 * list and a line chart, and lets the user post a new weight. initView builds both adapters, draws
 * an empty chart and starts loadPets; a successful pet load selects the first pet and calls
 * loadWeights, which refills the record list and then redraws the chart from it. Tapping a pet
 * moves the isSelect flag to it and reloads weights; the upload button opens a popup whose right
 * button calls uploadWeight, which reloads the same pet's weights on success. The isSelect flags
 * in the pet adapter's data are the shared state that marks the current pet.
 */
package com.prilalin.pets.activity.daily;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PetApi;
import app.common.ImageLoader;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetsBean;
import com.prilalin.pets.bean.WeightRecordBean;
import com.prilalin.pets.popup.UploadWeightPopUp;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.petlayson.common.http.RespMsg;

import network.ServiceFactory;

import rx.RxSchedulers;

import log.Logger;

import util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyWeightActivity extends PetBaseActivity {


    @BindView(R.id.tv_upload_weight)
    public TextView tvUploadWeight;
    @BindView(R.id.tv_weight_tip)
    public TextView tvWeightTip;
    @BindView(R.id.tv_weight_record)
    public TextView tvWeightRecord;
    @BindView(R.id.tv_nowWeight_str)
    public TextView nowWeightStr;
    @BindView(R.id.tv_nowWeight)
    public TextView nowWeight;
    @BindView(R.id.tv_weight_compared_last_time)
    public TextView tvWeightComparedLastTime;
    @BindView(R.id.tv_weight_comparison)
    public TextView tvWeightComparison;
    @BindView(R.id.tv_weight_compared_last_year)
    public TextView tvWeightComparedLastYear;
    @BindView(R.id.tv_weight_reference)
    public TextView tvWeightReference;
    @BindView(R.id.view1)
    public View view1;
    @BindView(R.id.view2)
    public View view2;
    @BindView(R.id.view3)
    public View view3;
    @BindView(R.id.line_chart_day)
    public LineChart lineChartDay;


    @BindView(R.id.rv_pets)
    public RecyclerView rvPets;
    @BindView(R.id.rv_weight)
    public RecyclerView rvWeight;
    @BindView(R.id.ll_color)
    public LinearLayout llColor;

    @BindView(R.id.base_tv_title)
    public TextView tvTitle;
    @BindView(R.id.base_tv_left)
    public TextView tvBack;
    @BindView(R.id.base_tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    /**
     * Created in the constructor, before any layout or view binding exists, so every request below
     * can use it.
     */
    private PetApi petApi;
    private BaseQuickAdapter<PetsBean, BaseViewHolder> petAdapter;
    private BaseQuickAdapter<WeightRecordBean, BaseViewHolder> weightAdapter;
    /**
     * Replaced on each tap of the upload button; uploadWeight reads the weight and date from
     * whichever popup was opened last.
     */
    private UploadWeightPopUp uploadPopUp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_weight;
    }

    public DailyWeightActivity() {
        petApi = new ServiceFactory().create(PetApi.class);
    }

    /**
     * Finds the selected pet by scanning isSelect flags; if more than one were set the last wins,
     * and with none it returns without sending anything. The request carries petId, the weight
     * turned into a string, and the popup's selected date.
     */
    private void uploadWeight() {
        HashMap<String, Object> map = new HashMap<>();
        PetsBean selectPet = null;
        for (int i = 0; i < petAdapter.getData().size(); i++) {
            if (petAdapter.getData().get(i).isSelect) {
                selectPet = petAdapter.getData().get(i);
            }
        }
        if (selectPet == null) {
            return;
        }
        // selectPet is assigned inside the loop, so it is not effectively final and cannot be
        // captured by the subscriber below; this copy can.
        final PetsBean uploadedPet = selectPet;
        map.put("petId", selectPet.id);
        map.put("weight", "" + uploadPopUp.weight);
        map.put("createDate", uploadPopUp.selectedDate);
        petApi.savePetWeight(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    // Only code "200" counts as success; the toast and the reload of that pet's
                    // weights happen only then, and any exception from them is caught and printed
                    // rather than passed on.
                    @Override
                    public void onNext(RespMsg<Object> stringRespMsg) {
                        try {
                            super.onNext(stringRespMsg);
                            if ("200".equals(stringRespMsg.code)) {
                                DailyWeightActivity.this.showToast(DailyWeightActivity.this.getString(R.string.tip24));
                                loadWeights(uploadedPet);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fetches the family's pets; on code "200" it marks the first one selected before handing the
     * list to the adapter, then loads that pet's weights.
     */
    private void loadPets() {
        petApi.listAllMemberPetsByFamily()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetsBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<PetsBean>> stringRespMsg) {
                        try {
                            super.onNext(stringRespMsg);
                            if ("200".equals(stringRespMsg.code)) {
                                // The flag is set before setList so the first bind already shows
                                // the chosen pet's name label. An empty list makes get(0) throw;
                                // the catch below prints it and the adapter keeps its previous
                                // list.
                                stringRespMsg.data.get(0).isSelect = true;
                                petAdapter.setList(stringRespMsg.data);
                                loadWeights(stringRespMsg.data.get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error goes to the base subscriber first, then is logged.
                        Logger.d("TAG", "" + e);
                    }
                });

    }

    /** The pet's weight records from the server fill the record list, then the chart. */
    private void loadWeights(PetsBean pet) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("petId", pet.id);
        petApi.listPetWeights(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<WeightRecordBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<WeightRecordBean>> msg) {
                        super.onNext(msg);
                        if ("200".equals(msg.code)) {
                            // initChart runs after setList because it reads its points from the
                            // adapter's data, not from msg.
                            weightAdapter.setList(msg.data);
                            initChart();
                        }
                    }
                });
    }

    /**
     * Applies axis, gesture and legend settings on every call, then builds points from the weight
     * adapter's data: the record at index i becomes the entry at x = i + 1, so three records give
     * x = 1, 2, 3 with their weights as y. The first call, from initView, has no records yet and
     * creates the data set; later calls take the update branch and only replace the set's values.
     */
    private void initChart() {
        lineChartDay.getDescription().setEnabled(false);
        // enable touch gestures
        lineChartDay.setTouchEnabled(true);

        lineChartDay.setDrawGridBackground(false);
        // enable scaling and dragging
        lineChartDay.setDragEnabled(true);
        lineChartDay.setScaleEnabled(true);

        lineChartDay.setPinchZoom(true);

        lineChartDay.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChartDay.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        lineChartDay.getXAxis().setDrawLimitLinesBehindData(true);

        lineChartDay.getAxisRight().setEnabled(false);
        lineChartDay.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        lineChartDay.getAxisLeft().setDrawLimitLinesBehindData(true);

        // This runs on every call, so each reload animates the line in again over 1500 ms.
        lineChartDay.animateX(1500);

        lineChartDay.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < weightAdapter.getData().size(); i++) {
            yVals1.add(new Entry(i + 1, weightAdapter.getData().get(i).weight));
        }

        // Once setData has run with one set, this branch is always taken, so the styling in the
        // else block is applied a single time per chart.
        if (lineChartDay.getData() != null && lineChartDay.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChartDay.getData().getDataSetByIndex(0)).setValues(yVals1);
            lineChartDay.getData().notifyDataChanged();
            lineChartDay.notifyDataSetChanged();
        } else {


            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals1, "DataSet 1");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.8f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.parseColor("#2EDBC9"));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(Color.parseColor("#2EDBC9"));
            if (DeviceUtils.getSdkInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }


            set1.setFillAlpha(100);
            set1.setDrawHorizontalHighlightIndicator(false);
            // The fill reaches down to the left axis minimum instead of zero, so the shaded area
            // follows the visible bottom of the chart.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet iLineDataSet,
                               LineDataProvider lineDataProvider) {
                    return lineChartDay.getAxisLeft().getAxisMinimum();
                }
            });

            // create a data object with the data sets
            LineData data = new LineData(set1);
            data.setValueTextSize(9f);
            // Point values are hidden, so the text size above only takes effect if drawing values
            // is turned back on.
            data.setDrawValues(false);
            // set data
            lineChartDay.setData(data);

        }
    }

    /**
     * Order matters: both adapters must exist before loadPets, whose callbacks call setList and
     * loadWeights on them, and the chart gets its empty data set here before any records arrive.
     */
    @Override
    protected void initView() {
        setTitle(R.string.weight_daily);
        petAdapter = new BaseQuickAdapter<PetsBean, BaseViewHolder>(R.layout.item_pet) {
            @Override
            protected void convert(BaseViewHolder helper, PetsBean item) {
                ImageLoader.load(DailyWeightActivity.this.context, item.petPicUrl, (ImageView) helper.findView(R.id.iv_pet));
                TextView tv = helper.getView(R.id.tv_pet);
                if (item.isSelect) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_pet, item.name);
                helper.findView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every flag first so exactly one pet stays selected, then
                        // notifyDataSetChanged rebinds all rows so only the tapped pet's name
                        // label is visible.
                        for (int i = 0; i < petAdapter.getData().size(); i++) {
                            petAdapter.getData().get(i).isSelect = false;
                        }
                        item.isSelect = true;
                        notifyDataSetChanged();
                        loadWeights(item);
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvPets.setLayoutManager(manager);
        rvPets.setAdapter(petAdapter);

        weightAdapter = new BaseQuickAdapter<WeightRecordBean, BaseViewHolder>(R.layout.item_weight_list) {
            @Override
            protected void convert(BaseViewHolder helper, WeightRecordBean item) {
                helper.setText(R.id.tv_record_date, item.createDate);
                // The kg suffix is appended straight to the numeric value with no formatting.
                helper.setText(R.id.tv_record_weight, item.weight + "kg");
            }
        };
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(RecyclerView.VERTICAL);
        rvWeight.setLayoutManager(manager1);
        rvWeight.setAdapter(weightAdapter);

        initChart();

        loadPets();

    }

    /**
     * Each tap creates a fresh popup and shows it before wiring its right button, so the upload
     * reads values from this new instance.
     */
    @OnClick({R.id.tv_upload_weight})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_weight:
                uploadPopUp = new UploadWeightPopUp(context);
                uploadPopUp.showPopupWindow();
                // setOnClickListener replaces any listener already on that button, so the popup's
                // right button now only triggers uploadWeight.
                uploadPopUp.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadWeight();
                    }
                });
                break;
        }
    }
}

/*
 * Shows one period's adherence record as a line chart of per-date percentages, with take, miss and
 * percentage totals beside it. initData reads the record and page position from the fragment
 * arguments. When the record is present, configureChart styles the chart, loadChartData builds the
 * points and bindSummary fills the text fields. The same three steps run again when event 34
 * delivers new records, and the position then picks the period: 0 takes the weekly record, any
 * other value the monthly one.
 */
package com.dorrevik.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorrevik.R;
import com.dorrevik.bean.RecordNodeBean;
import com.dorrevik.bean.StaticsRecordBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StatisticsRecordFragment extends BaseFragment implements FragmentView,PullLoadMoreRecyclerView.PullLoadMoreListener {

    @Bind(R.id.bar_chart)
    LineChart barChart;
    @Bind(R.id.tv_date_range)
    TextView tvDateRange;
    @Bind(R.id.tv_take)
    TextView tvTake;
    @Bind(R.id.tv_miss)
    TextView tvMiss;
    @Bind(R.id.tv_accetion)
    TextView tvAccetion;
    /**
     * Record currently shown; while it is null nothing is drawn or bound.
     */
    private RecordNodeBean record;
    /**
     * Page index from the arguments, used by onEvent to choose between the week and month records.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_record;
    }

    @Override
    public void initView() {

    }

    /**
     * Dragging is on and scaling off, so the user pans across points beyond the visible range; the
     * empty no-data text leaves a blank chart when there is no data.
     */
    private void configureChart(){
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setPinchZoom(true);
        barChart.setNoDataText("");
        XAxis xAxis=barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(20);
        YAxis leftAxis=barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new com.github.mikephil.charting.formatter.YAxisValueFormatter(){

            /**
             * Formats a left-axis value as a percentage.
             *
             * @param value the value to be formatted
             * @param axis  the axis the value belongs to
             */
            @Override
            public String getFormattedValue(float value, YAxis axis) {
                // Up to two decimals, none forced: 62.5 becomes "62.5%" and 1234.5 becomes
                // "1,234.5%".
                DecimalFormat format=new DecimalFormat("###,###,###.##");
                return format.format(value)+"%";
            }

        });
        YAxis rightAxis=barChart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend l = barChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        // The legend is styled but disabled, so these settings take effect only if it is enabled
        // again.
        l.setEnabled(false);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(10f);
        l.setTextColor(getResources().getColor(R.color.colorAccent));
        barChart.setDescription(getString(R.string.accetion_label));
        barChart.setDescriptionColor(getResources().getColor(R.color.colorAccent));
        // The description sits at fixed pixel coordinates, not at a position derived from the
        // chart size.
        barChart.setDescriptionPosition(280f, 35f);
        barChart.setDescriptionTextSize(15f);
    }


    private void bindSummary(){
        // The percentage is shown with a "%" appended, and the dates as "start ~ end".
        tvDateRange.setText(record.getCount_start_date()+" ~ "+record.getCount_end_date());
        tvTake.setText(record.getTotal());
        tvMiss.setText(record.getOut_time());
        tvAccetion.setText(record.getAccetion()+"%");
    }

    @Override
    public void initData() {
        // The "data" argument must be a RecordNodeBean or the cast throws; if it is missing,
        // record stays null and nothing is drawn.
        record= (RecordNodeBean) getArguments().getSerializable("data");
        position=getArguments().getInt("position");
        if (record!=null){
            configureChart();
            loadChartData();
            bindSummary();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showProgress() {
        ToastUtils.show(getActivity().getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This fills the fields that initData and onEvent use; unbind in onDestroyView nulls them
        // again.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void loadChartData(){
        XAxis xAxis= barChart.getXAxis();
        List<String> xValue=new ArrayList<>();
        List<Entry> yValue = new ArrayList<Entry>();
        // Each result row gives one x label (its date) and one point at index i with its
        // percentage, so labels and points share indexes. A null or empty result gives an empty
        // chart.
        if (record.getResult()!=null&&record.getResult().size()>0){
            for (int i=0;i<record.getResult().size();i++){
                xValue.add(record.getResult().get(i).getDate());
                yValue.add(new Entry(record.getResult().get(i).getSig_accetion(),i));
            }
        }
        xAxis.setValues(xValue);
        LineDataSet lineDataSet = new LineDataSet(yValue, "");
        lineDataSet.setColor(getResources().getColor(R.color.colorAccent));
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorAccent));
        lineDataSet.setFillColor(getResources().getColor(R.color.colorAccent));
        lineDataSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
        lineDataSet.setFillAlpha(64);
        lineDataSet.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
                DecimalFormat format=new DecimalFormat("###,###,###.##");
                return format.format(value);
            }

        });
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCubic(true);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(xValue, dataSets);
        lineData.setValueTextSize(10f);
        lineData.setDrawValues(false);
        barChart.setData(lineData);
        // At most 7.5 x units are visible, and the view starts eight points before the end: with
        // 10 points it starts at index 2, so the latest entries show first.
        barChart.setVisibleXRangeMaximum(7.5f);
        barChart.moveViewToX(lineData.getXValCount()-8);
        barChart.notifyDataSetChanged();
    }

    @Override
    public void onEvent(int code, Object event) {
        switch (code){
            case 34:
                if (position==0){
                    // Event 34 must carry a StaticsRecordBean. If the chosen period is null,
                    // record becomes null and the chart and summary keep their previous contents.
                    record=((StaticsRecordBean)event).getWeek();
                }else {
                    record=((StaticsRecordBean)event).getMonth();
                }
                if (record!=null){
                    configureChart();
                    loadChartData();
                    bindSummary();
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

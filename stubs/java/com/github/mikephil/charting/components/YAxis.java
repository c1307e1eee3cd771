// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.components.YAxis): a y-axis with its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    protected YAxisValueFormatter mYAxisValueFormatter;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setValueFormatter(YAxisValueFormatter f) {
        mYAxisValueFormatter = f;
    }

    /**
     * Takes a value; MPAndroidChart's getFormattedLabel takes an index into the axis's computed
     * label entries.
     */
    public String getFormattedLabel(float value) {
        if (mYAxisValueFormatter == null) {
            return new DecimalFormat("###,###,###,##0.#").format(value);
        }
        return mYAxisValueFormatter.getFormattedValue(value, this);
    }
}

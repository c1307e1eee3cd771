// Stand-in for Android-PickerView 3.2.5 (com.bigkoo.pickerview.view.WheelOptions), which no registry
// here serves. Drives up to three WheelViews found in the given view (ids or tags options1..3):
// linked (setPicker: the second and third lists follow the first wheel) or not (setNPicker).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class WheelOptions<T> {

    private View view;
    private WheelView wv_option1;
    private WheelView wv_option2;
    private WheelView wv_option3;

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    private boolean linkage;

    public WheelOptions(View view, Boolean linkage) {
        super();
        this.linkage = linkage != null && linkage;
        this.view = view;
        wv_option1 = findWheel(view, "options1");
        wv_option2 = findWheel(view, "options2");
        wv_option3 = findWheel(view, "options3");
    }

    /** A wheel of the view by its id name (the app's R.id) or, failing that, by its tag. */
    static WheelView findWheel(View view, String name) {
        // This looks a wheel up by an id of that name in the app's package and falls back to the
        // view tag. The library's WheelOptions finds the wheels only through its own R.id options1
        // to options3.
        int id = view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
        View found = id != 0 ? view.findViewById(id) : null;
        if (found == null) {
            found = view.findViewWithTag(name);
        }
        return (WheelView) found;
    }

    public View getView() {
        return view;
    }

    /** Linked lists: the second wheel shows options2Items.get(first), the third likewise. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        wv_option1.setItems(mOptions1Items);
        wv_option1.setCurrentItem(0);
        if (mOptions2Items != null && !mOptions2Items.isEmpty()) {
            wv_option2.setItems(mOptions2Items.get(0));
        }
        wv_option2.setCurrentItem(0);
        if (mOptions3Items != null && !mOptions3Items.isEmpty() && !mOptions3Items.get(0).isEmpty()) {
            wv_option3.setItems(mOptions3Items.get(0).get(0));
        }
        wv_option3.setCurrentItem(0);
        wv_option2.setVisibility(mOptions2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(mOptions3Items == null ? View.GONE : View.VISIBLE);
        if (linkage) {
            wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (mOptions2Items != null && index < mOptions2Items.size()) {
                        wv_option2.setItems(mOptions2Items.get(index));
                        wv_option2.setCurrentItem(Math.min(wv_option2.getCurrentItem(),
                                mOptions2Items.get(index).size() - 1));
                        updateThird();
                    }
                }
            });
            wv_option2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    updateThird();
                }
            });
        }
    }

    private void updateThird() {
        int first = wv_option1.getCurrentItem();
        int second = wv_option2.getCurrentItem();
        if (mOptions3Items != null && first < mOptions3Items.size() && second < mOptions3Items.get(first).size()) {
            wv_option3.setItems(mOptions3Items.get(first).get(second));
            wv_option3.setCurrentItem(Math.min(wv_option3.getCurrentItem(),
                    mOptions3Items.get(first).get(second).size() - 1));
        }
    }

    /** Three independent lists; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wv_option1.setItems(options1Items);
        wv_option1.setCurrentItem(0);
        if (options2Items != null) {
            wv_option2.setItems(options2Items);
        }
        wv_option2.setCurrentItem(0);
        if (options3Items != null) {
            wv_option3.setItems(options3Items);
        }
        wv_option3.setCurrentItem(0);
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
    }

    public void setTextContentSize(int textSize) {
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
        wv_option3.setTextSize(textSize);
    }

    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }

    public void setDividerColor(int dividerColor) {
        wv_option1.setDividerColor(dividerColor);
        wv_option2.setDividerColor(dividerColor);
        wv_option3.setDividerColor(dividerColor);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wv_option1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option2.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option3.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void isCenterLabel(Boolean isCenterLabel) {
        wv_option1.isCenterLabel(isCenterLabel);
        wv_option2.isCenterLabel(isCenterLabel);
        wv_option3.isCenterLabel(isCenterLabel);
    }

    /** The current index of each wheel. */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wv_option1.getCurrentItem();
        currentItems[1] = wv_option2.getCurrentItem();
        currentItems[2] = wv_option3.getCurrentItem();
        return currentItems;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wv_option1.setCurrentItem(option1);
        if (linkage) {
            if (mOptions2Items != null && option1 < mOptions2Items.size()) {
                wv_option2.setItems(mOptions2Items.get(option1));
            }
            wv_option2.setCurrentItem(option2);
            updateThird();
        } else {
            wv_option2.setCurrentItem(option2);
        }
        wv_option3.setCurrentItem(option3);
    }
}

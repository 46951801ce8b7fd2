/*
 * Supplies a wheel with the consecutive integers from min to max, each turned into text by
 * appending suffix.
 */
package adapter;

import com.elretix.record.base.widget.wheelview.adapter.WheelAdapter;

/** Wheel items min..max (both included), each shown with suffix, e.g. "2024年". */
public class NumberAdapter implements WheelAdapter {
    private final int min;
    private final int max;
    private final String suffix;

    public NumberAdapter(int min, int max, String suffix) {
        this.min = min;
        this.max = max;
        this.suffix = suffix;
    }

    @Override
    public int getItemsCount() {
        // A max below min gives zero items; min 2020 and max 2024 give 5.
        return Math.max(0, max - min + 1);
    }

    @Override
    public Object getItem(int index) {
        // Index 0 is min, so index 3 with min 2020 and suffix "年" gives "2023年".
        return (min + index) + suffix;
    }
}

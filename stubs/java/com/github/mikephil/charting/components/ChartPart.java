// Small replacement for the charting library com.github.mikephil.charting, written for this project (not the library's code).
package com.github.mikephil.charting.components;

/** A chart part that SpeedFragment switches off; this chart draws only the line, so the switch is not kept. */
public abstract class ChartPart {
    public void setEnabled(boolean enabled) {
    }
}

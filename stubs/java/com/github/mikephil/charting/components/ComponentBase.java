// Small replacement for the charting library com.github.mikephil.charting, written for this project (not the library's code).
package com.github.mikephil.charting.components;

/** A chart part that can be switched on or off. */
public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

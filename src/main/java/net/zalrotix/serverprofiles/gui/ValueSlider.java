/*
 * Wraps a numeric setting in a slider of height 20 that stores a 0..1 position and maps it
 * linearly onto [minimum, maximum]. The constructor normalizes the start value and builds the
 * caption at once. method_25346 shows "label: formatted value", and method_25344 passes the mapped
 * value to the setter.
 */
package net.zalrotix.serverprofiles.gui;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.class_2561;
import net.minecraft.class_357;

final class ValueSlider extends class_357 {
    private final String label;
    private final double minimum;
    private final double maximum;
    private final DoubleConsumer setter;
    private final DoubleFunction<String> formatter;

    ValueSlider(int x, int y, int width, String label, double value, double minimum, double maximum, DoubleConsumer setter, DoubleFunction<String> formatter) {
        // For example, a value of 5 in a range of 0..10 starts at position 0.5, and a value of 15
        // clamps to 1.0.
        super(x, y, width, 20, class_2561.method_43473(), normalize(value, minimum, maximum));
        this.label = label;
        this.minimum = minimum;
        this.maximum = maximum;
        this.setter = setter;
        this.formatter = formatter;
        this.method_25346();
    }

    protected void method_25346() {
        double actualValue = this.actualValue();
        this.method_25355(class_2561.method_43470(this.label + ": " + this.formatter.apply(actualValue)));
    }

    protected void method_25344() {
        this.setter.accept(this.actualValue());
    }

    // Maps the slider's 0..1 position back onto the configured range.
    private double actualValue() {
        // For example, position 0.25 over a range of 10..30 gives 10 + 0.25 * 20 = 15.
        return this.minimum + this.field_22753 * (this.maximum - this.minimum);
    }

    // Converts a value in [min, max] to a clamped 0..1 slider position.
    private static double normalize(double value, double min, double max) {
        // An empty or inverted range would divide by zero or run backwards, so the position pins
        // to 0 and actualValue then returns minimum.
        if (max <= min) {
            return 0.0D;
        }
        return Math.max(0.0D, Math.min(1.0D, (value - min) / (max - min)));
    }
}

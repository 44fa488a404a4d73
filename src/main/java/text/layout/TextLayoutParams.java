/*
 * Value object for text layout settings: a TextPaint, a direction heuristic, a line break strategy
 * and a hyphenation frequency. It is built from these parts or taken from a platform
 * PrecomputedText.Params. equals and hashCode compare the paint by its text-affecting attributes
 * rather than by identity, so two separately made paints with the same settings give equal params.
 * toString lists the same attributes, readable in logs.
 */
package text.layout;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint paint;
    /**
     * equals compares this by reference, so distinct heuristic objects never match even when they
     * behave alike.
     */
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDir).build();
        }
        this.paint = paint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Takes the four values from the platform params, so it compares equal to params built by the
     * other constructor from the same values.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams o = (TextLayoutParams) other;
        // Font feature settings compare with TextUtils.equals, which treats two nulls as equal,
        // and the typeface is null-checked the same way. Float attributes use exact ==, so 14.0f
        // and 14.000001f differ.
        return this.breakStrategy == o.breakStrategy && this.hyphenationFrequency == o.hyphenationFrequency && this.paint.getTextSize() == o.paint.getTextSize() && this.paint.getTextScaleX() == o.paint.getTextScaleX() && this.paint.getTextSkewX() == o.paint.getTextSkewX() && this.paint.getLetterSpacing() == o.paint.getLetterSpacing() && this.paint.isElegantTextHeight() == o.paint.isElegantTextHeight() && TextUtils.equals(this.paint.getFontFeatureSettings(), o.paint.getFontFeatureSettings()) && this.paint.getFlags() == o.paint.getFlags() && this.paint.getTextLocales().equals(o.paint.getTextLocales()) && (this.paint.getTypeface() == null ? o.paint.getTypeface() == null : this.paint.getTypeface().equals(o.paint.getTypeface())) && this.textDirection == o.textDirection;
    }

    @Override
    public final int hashCode() {
        // Hashes a subset of what equals compares, leaving out font feature settings, so equal
        // objects still hash alike; any value added here must also be compared in equals.
        Object[] data = new Object[11];
        data[0] = this.paint.getTextSize();
        data[1] = this.paint.getTextScaleX();
        data[2] = this.paint.getTextSkewX();
        data[3] = this.paint.getLetterSpacing();
        data[4] = this.paint.getFlags();
        data[5] = this.paint.getTextLocales();
        data[6] = this.paint.getTypeface();
        data[7] = this.paint.isElegantTextHeight();
        data[8] = this.textDirection;
        data[9] = this.breakStrategy;
        data[10] = this.hyphenationFrequency;
        return Objects.hash(data);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("{");
        StringBuilder paintFields = builder.append("textSize=" + this.paint.getTextSize());
        paintFields.append(", textScaleX=" + this.paint.getTextScaleX());
        paintFields.append(", textSkewX=" + this.paint.getTextSkewX());
        paintFields.append(", letterSpacing=" + this.paint.getLetterSpacing());
        paintFields.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
        paintFields.append(", textLocale=" + this.paint.getTextLocales());
        paintFields.append(", typeface=" + this.paint.getTypeface());
        // Variation settings are read only on API 26 and later, and neither equals nor hashCode
        // looks at them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            paintFields.append(", variationSettings=" + this.paint.getFontVariationSettings());
        }
        paintFields.append(", textDir=" + this.textDirection);
        paintFields.append(", breakStrategy=" + this.breakStrategy);
        paintFields.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        paintFields.append("}");
        return paintFields.toString();

    }

}

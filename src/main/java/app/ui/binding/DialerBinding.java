/*
 * Holds fifteen views of a layout rooted in a LinearLayoutCompat. They are buttons named for four
 * digits, four arithmetic operators and equals, plus two input fields, a display, a status text
 * and a title text. The class only stores what the caller passes; it finds no views and keeps no
 * other state.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class DialerBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatButton digitOneButton;

    @NonNull
    public final AppCompatButton digitTwoButton;

    @NonNull
    public final AppCompatButton digitThreeButton;

    @NonNull
    public final AppCompatButton digitFourButton;

    @NonNull
    public final TextView display;

    @NonNull
    public final AppCompatButton plusButton;

    @NonNull
    public final AppCompatButton minusButton;

    @NonNull
    public final AppCompatButton multiplyButton;

    @NonNull
    public final AppCompatButton divideButton;

    /**
     * firstInput and secondInput are the only EditText fields; apart from the root, every other
     * view is a button or a TextView.
     */
    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final AppCompatButton equalsButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    public DialerBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull AppCompatButton digitOneButton,
            @NonNull AppCompatButton digitTwoButton,
            @NonNull AppCompatButton digitThreeButton,
            @NonNull AppCompatButton digitFourButton,
            @NonNull TextView display,
            @NonNull AppCompatButton plusButton,
            @NonNull AppCompatButton minusButton,
            @NonNull AppCompatButton multiplyButton,
            @NonNull AppCompatButton divideButton,
            @NonNull EditText firstInput,
            @NonNull EditText secondInput,
            @NonNull AppCompatButton equalsButton,
            @NonNull TextView statusText,
            @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.digitOneButton = digitOneButton;
        this.digitTwoButton = digitTwoButton;
        this.digitThreeButton = digitThreeButton;
        this.digitFourButton = digitFourButton;
        this.display = display;
        this.plusButton = plusButton;
        this.minusButton = minusButton;
        this.multiplyButton = multiplyButton;
        this.divideButton = divideButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.equalsButton = equalsButton;
        this.statusText = statusText;
        this.titleText = titleText;
    }
}

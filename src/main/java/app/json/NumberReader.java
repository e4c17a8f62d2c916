package app.json;

import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

/** Reads whole numbers as Integer (or Long when they do not fit) and others as Double. */
public final class NumberReader implements ToNumberStrategy {

    @Override // com.google.gson.ToNumberStrategy
    public final Number readNumber(JsonReader in) throws IOException {
        String string = in.nextString();
        try {
            long value = Long.parseLong(string);
            if (value == (int) value) {
                return Integer.valueOf((int) value);
            }
            return Long.valueOf(value);
        } catch (NumberFormatException ignored) {
            // not a plain long literal; read it as a double below
        }
        double number = Double.parseDouble(string);
        if ((Double.isNaN(number) || Double.isInfinite(number)) && !in.isLenient()) {
            throw new MalformedJsonException("JSON forbids NaN and infinities: " + number);
        }
        // Whole values go to the integer branch: 3.0 gives Integer 3, 3e10 overflows toIntExact
        // and gives Long 30000000000. 2.5, NaN and infinities stay Double.
        if (number % 1.0d == 0.0d && Math.abs(number) < 0x1p63) {
            try {
                return Integer.valueOf(Math.toIntExact((long) number));
            } catch (Exception e) {
                return Long.valueOf((long) number);
            }
        }
        return Double.valueOf(number);
    }
}

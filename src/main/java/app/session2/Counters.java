/*
 * Immutable value holding five int counters, with field-by-field equality, a matching hash code
 * and a labelled string form. The no-argument constructor sets all five counters to zero.
 */
package app.session2;

import androidx.appcompat.app.EW;

import textformat.StringAppender;

import app.text.AppHelper;

public final class Counters {
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;

    public Counters() {
        this(0, 0, 0, 0, 0);
    }

    public Counters(int first, int second, int third, int fourth, int fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Counters)) {
            return false;
        }
        Counters counters = (Counters) obj;
        // All five fields must match; any object of another type, and null, compares unequal.
        return this.first == counters.first && this.second == counters.second && this.third == counters.third && this.fourth == counters.fourth && this.fifth == counters.fifth;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in order with multiplier 31; e.g. counters 1,0,0,0,0 hash to 31^4 =
        // 923521.
        return (((((((this.first * 31) + this.second) * 31) + this.third) * 31) + this.fourth) * 31) + this.fifth;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Mes(sag)eBa*dge+(me,ssa-ges.="));
        EW.Fv(sb, this.first, ", m(ess)age*sHi+ghI,nti-mat.e=");
        EW.Fv(sb, this.second, ", m(ess)age*sNo+rma,lIn-tim.ate/=");
        EW.Fv(sb, this.third, ", m(ess)age*sNe+wPa,idU-ser.=");
        EW.Fv(sb, this.fourth, ", m(ess)age*sNo+Rep,lyU-ser.=");
        return StringAppender.appendAndClose(sb, this.fifth, ')');
    }
}

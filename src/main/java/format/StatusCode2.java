package format;

import app.marker.Marker;
import app.typeregistry.Status2;

import flow.Clock;

/**
 * One packed long carries all four fields. The accessor names do not follow the constructor's
 * parameter names.
 */
public abstract class StatusCode2 implements Clock, Marker {
	
	  public final long packed; // bits 48..59 = group, 32..47 = code, 16..31 = klass, 0..15 = subClass
	  
	  public final long timestamp() {
	    return this.packed;
	  }

	  public StatusCode2(long group, short code, short klass, short subClass) {
		    // Each field is masked to its width. For example, group 1, code 2, klass 3 and
		    // subClass 4 pack to 0x0001000200030004. Group 4097 keeps only 1, and a short of -1
		    // becomes 0xFFFF.
		    this.packed = ((((group & (4096L - 1L)) << 48) | ((long) (code & (65536L - 1L)) << 32)) | 
		      (long) (klass & (65536L - 1L)) << 16) | 
		      (long) (subClass & (65536L - 1L));
		  }

	  public StatusCode2(Status2 m, short btn, short direction, short subDirection) {
		  this(m.getCode(), btn, direction, subDirection);
	  }
	  
	  public final short severity() {
	    // Returns the 12-bit group field.
	    return (short) (0xFFF & (int) (this.packed >> 48));
	  }

	  public final short klass() {
	    return (short) (0xFFFF & (int) (this.packed >> 16));
	  }
	  
	  public final short minutes() {
	    // Reads bits 0..15, the field filled from subClass. Values above 32767 come back negative.
	    return (short) (0xFFFF & (int) (this.packed));
	  }
	  
	  public final short subClass() {
	    // Reads bits 32..47, the field filled from code.
	    return (short) (0xFFFF & (int) (this.packed >> 32));
	  }

	  /** The packed value, as Status2.time() packs it. */
	  public final long time() {
	    return this.packed;
	  }

	  /** The group field, as Status2.hours() gives its group code. */
	  public final short hours() {
	    return severity();
	  }

	  /** Bits 32..47, the field filled from code. */
	  public final short seconds() {
	    return subClass();
	  }

	  /** Bits 16..31, the field filled from klass. */
	  public final short millis() {
	    return klass();
	  }

	  public final boolean isTicking() {
	    // Only the group field counts; code, klass and subClass are ignored.
	    return severity() == Status2.SUCCESS.getCode();
	  }

	  public final String toString() {
	    return Long.toString(this.packed);
	  }
	}

/*
 * Three independent static helpers: a lineweight-to-draw-size mapping, two checks on whether a
 * string parses as a number, and a color lookup that fills a caller-supplied float array. None of
 * them calls another, and none reads or writes fields, so they can be called in any order with no
 * setup. DrawSize and the two checks return their result, while GetAcadColor returns nothing and
 * writes its result into the array it is given. GetAcadColor has no access modifier, so only code
 * in the same package can call it; the other three are public.
 */
package com.ixlania.kuisinnavi.InvFileIO;

/**
 * Static helpers for text-field checks, for turning a color index in 0..255 into an RGBA float
 * array and a lineweight into a draw size. The class holds no state, so every method can be called from any thread without setup.
 */
public class CUtilAcad {

	/**
	 * Draw size for a DXF lineweight (group 370, hundredths of a millimetre). A negative weight
	 * (ByLayer, ByBlock, default) keeps drawSize. Others are scaled by 0.1 and truncated, at least
	 * 1: 25 gives 2 and 5 gives 1.
	 */
	public static int DrawSize(int weight, int drawSize){
		// Any negative weight returns drawSize exactly as passed, so -1, -2 and -3 all give back
		// the caller's value, even if that value is 0 or negative, because nothing here clamps it.
		// A weight of 0 is not negative, so it skips this branch and reaches the scaling below,
		// where the floor of 1 applies.
		if( weight < 0 ) return drawSize;
		// At this point weight is 0 or more, so the float product is never negative, and the int
		// cast truncates toward zero. Math.max then lifts a truncated 0 up to 1, so every weight
		// from 0 to 19 gives 1: 19 times 0.1f is about 1.9, which truncates to 1. 20 gives 2, and
		// 211 gives about 21.1, which truncates to 21. Integer.MAX_VALUE times 0.1f is about
		// 2.147e8, which still fits in an int, so the cast cannot overflow for any int weight.
		return Math.max( 1, (int)( (float)weight * 0.1f ) );
	}

	/**
	 * Returns true exactly when Integer.parseInt accepts the string, that is, an optional sign
	 * followed by decimal digits whose value fits in an int. "42", "-7" and "+5" give true.
	 * "12.0", " 7", "" and "2147483648" give false, the last because it is one past the int
	 * maximum, while "-2147483648" still gives true.
	 */
	public static boolean isNumber(String num){
		// The flag starts true and only the catch branch below clears it, so any string that
		// parses without throwing counts as a number.
		boolean bNum = true;
		try{
			// The parsed value is discarded, because only whether the call throws matters. A null
			// argument also ends up in the catch below, since Integer.parseInt reports null as a
			// NumberFormatException, so isNumber(null) returns false rather than throwing.
			Integer.parseInt(num);
		}catch(NumberFormatException e){
			// Only NumberFormatException is caught here, and that is the exception parseInt uses
			// for every malformed, empty, null or out-of-range input, so each of those inputs
			// becomes false.
			bNum = false;
		}
		// The answer depends only on the text, so the same string always gives the same result.
		return bNum;
	}
	/**
	 * Accepts anything Double.parseDouble accepts, which is a wider set than isNumber: "12.0",
	 * "1e3", " 2.5 " with surrounding whitespace, "NaN", "Infinity", hex floating literals and a
	 * trailing type suffix such as "1.5f" all give true. A string can therefore pass this check
	 * but fail isNumber, so callers that need an integer must use isNumber instead.
	 */
	public static boolean isNumberDouble(String num){
		boolean bNum = true;
		try{
			// Values too large for a double, such as "1e400", parse to Infinity rather than
			// throwing, so they give true. "1,5" with a comma gives false. A null argument makes
			// Double.parseDouble throw NullPointerException, which this catch does not handle, so
			// it reaches the caller instead of becoming false.
			Double.parseDouble(num);
		}catch(NumberFormatException e){
			// Reached for empty, blank or malformed text, for example "" or "abc".
			bNum = false;
		}
		// Unlike isNumber, a true result here does not guarantee the text fits any integer type,
		// as "1e400" and "NaN" both pass.
		return bNum;
	}
	
    /**
     * Writes an RGBA color into _fpC in place, with every channel ending in the range 0.0 to 1.0.
     * The array must have at least four elements: a shorter array throws
     * ArrayIndexOutOfBoundsException at the alpha write, and a null array throws
     * NullPointerException at the first write, in both cases before any lookup is done. Because
     * the array is reused rather than allocated, a caller can pass the same array for many indexes
     * and read the result after each call.
     */
    static void GetAcadColor(int col, float[] _fpC)
    {
        // The three color channels are prefilled with 128 before the switch, and the switch has no
        // default branch. Any index outside 0 to 255, for example -1 or 256, therefore keeps this
        // gray and comes out as about 0.502 in each channel after scaling.
        _fpC[0] = 128;
        _fpC[1] = 128;
        _fpC[2] = 128;
        // Alpha is set before the switch and is never touched by any case.
        _fpC[3] = 1;
        
        // Every case from 0 to 255 sets the three color channels on a 0 to 255 scale and breaks.
        // Conversion to the 0.0 to 1.0 range happens once, after the switch, so any new case must
        // also use the 0 to 255 scale or it will come out wrong after scaling.
        switch(col)
        {
            // Index 0 stores zero in all three channels, so each channel stays exactly 0.0f after
            // scaling.
            case 0:
                    _fpC[0] = 0;
                    _fpC[1] = 0;
                    _fpC[2] = 0;
                    break;
            case 1:
                    _fpC[0] = 255;
                    _fpC[1] = 0;
                    _fpC[2] = 0;
                    break;
            case 2:
                    _fpC[0] = 255;
                    _fpC[1] = 255;
                    _fpC[2] = 0;
                    break;
            case 3:
                    _fpC[0] = 0;
                    _fpC[1] = 255;
                    _fpC[2] = 0;
                    break;
            case 4:
                    _fpC[0] = 0;
                    _fpC[1] = 255;
                    _fpC[2] = 255;
                    break;
            case 5:
                    _fpC[0] = 0;
                    _fpC[1] = 0;
                    _fpC[2] = 255;
                    break;
            case 6:
                    _fpC[0] = 255;
                    _fpC[1] = 0;
                    _fpC[2] = 255;
                    break;
            // Index 7 stores the same three values as index 255 further down, so both come out as
            // 1.0f in every channel.
            case 7:
                    _fpC[0] = 255;
                    _fpC[1] = 255;
                    _fpC[2] = 255;
                    break;
            // Worked example of the scaling: 65 times 1/255 is about 0.2549, so index 8 yields
            // roughly 0.2549 in each of the three channels.
            case 8:
                    _fpC[0] = 65;
                    _fpC[1] = 65;
                    _fpC[2] = 65;
                    break;
            // Index 9 stores the same 128 values that were prefilled above, so its result, about
            // 0.502 per channel, would be the same even without this case.
            case 9:
                    _fpC[0] = 128;
                    _fpC[1] = 128;
                    _fpC[2] = 128;
                    break;
            // Index 10 repeats the values of index 1, so two indexes map to the same RGB, and the
            // color alone cannot tell which index produced it.
            case 10:
                    _fpC[0] = 255;
                    _fpC[1] = 0;
                    _fpC[2] = 0;
                    break;
            case 11:
                    _fpC[0] = 255;
                    _fpC[1] = 170;
                    _fpC[2] = 170;
                    break;
            case 12:
                    _fpC[0] = 189;
                    _fpC[1] = 0;
                    _fpC[2] = 0;
                    break;
            case 13:
                    _fpC[0] = 189;
                    _fpC[1] = 126;
                    _fpC[2] = 126;
                    break;
            case 14:
                    _fpC[0] = 129;
                    _fpC[1] = 0;
                    _fpC[2] = 0;
                    break;
            case 15:
                    _fpC[0] = 129;
                    _fpC[1] = 86;
                    _fpC[2] = 86;
                    break;
            case 16:
                    _fpC[0] = 104;
                    _fpC[1] = 0;
                    _fpC[2] = 0;
                    break;
            case 17:
                    _fpC[0] = 104;
                    _fpC[1] = 69;
                    _fpC[2] = 69;
                    break;
            case 18:
                    _fpC[0] = 79;
                    _fpC[1] = 0;
                    _fpC[2] = 0;
                    break;
            case 19:
                    _fpC[0] = 79;
                    _fpC[1] = 53;
                    _fpC[2] = 53;
                    break;
            case 20:
                    _fpC[0] = 255;
                    _fpC[1] = 63;
                    _fpC[2] = 0;
                    break;
            case 21:
                    _fpC[0] = 255;
                    _fpC[1] = 191;
                    _fpC[2] = 170;
                    break;
            case 22:
                    _fpC[0] = 189;
                    _fpC[1] = 46;
                    _fpC[2] = 0;
                    break;
            case 23:
                    _fpC[0] = 189;
                    _fpC[1] = 141;
                    _fpC[2] = 126;
                    break;
            case 24:
                    _fpC[0] = 129;
                    _fpC[1] = 31;
                    _fpC[2] = 0;
                    break;
            case 25:
                    _fpC[0] = 129;
                    _fpC[1] = 96;
                    _fpC[2] = 86;
                    break;
            case 26:
                    _fpC[0] = 104;
                    _fpC[1] = 25;
                    _fpC[2] = 0;
                    break;
            case 27:
                    _fpC[0] = 104;
                    _fpC[1] = 78;
                    _fpC[2] = 69;
                    break;
            case 28:
                    _fpC[0] = 79;
                    _fpC[1] = 19;
                    _fpC[2] = 0;
                    break;
            case 29:
                    _fpC[0] = 79;
                    _fpC[1] = 59;
                    _fpC[2] = 53;
                    break;
            case 30:
                    _fpC[0] = 255;
                    _fpC[1] = 127;
                    _fpC[2] = 0;
                    break;
            case 31:
                    _fpC[0] = 255;
                    _fpC[1] = 212;
                    _fpC[2] = 170;
                    break;
            case 32:
                    _fpC[0] = 189;
                    _fpC[1] = 94;
                    _fpC[2] = 0;
                    break;
            case 33:
                    _fpC[0] = 189;
                    _fpC[1] = 157;
                    _fpC[2] = 126;
                    break;
            case 34:
                    _fpC[0] = 129;
                    _fpC[1] = 64;
                    _fpC[2] = 0;
                    break;
            case 35:
                    _fpC[0] = 129;
                    _fpC[1] = 107;
                    _fpC[2] = 86;
                    break;
            case 36:
                    _fpC[0] = 104;
                    _fpC[1] = 52;
                    _fpC[2] = 0;
                    break;
            case 37:
                    _fpC[0] = 104;
                    _fpC[1] = 86;
                    _fpC[2] = 69;
                    break;
            case 38:
                    _fpC[0] = 79;
                    _fpC[1] = 39;
                    _fpC[2] = 0;
                    break;
            case 39:
                    _fpC[0] = 79;
                    _fpC[1] = 66;
                    _fpC[2] = 53;
                    break;
            case 40:
                    _fpC[0] = 255;
                    _fpC[1] = 191;
                    _fpC[2] = 0;
                    break;
            case 41:
                    _fpC[0] = 255;
                    _fpC[1] = 234;
                    _fpC[2] = 170;
                    break;
            case 42:
                    _fpC[0] = 189;
                    _fpC[1] = 141;
                    _fpC[2] = 0;
                    break;
            case 43:
                    _fpC[0] = 189;
                    _fpC[1] = 173;
                    _fpC[2] = 126;
                    break;
            case 44:
                    _fpC[0] = 129;
                    _fpC[1] = 96;
                    _fpC[2] = 0;
                    break;
            case 45:
                    _fpC[0] = 129;
                    _fpC[1] = 118;
                    _fpC[2] = 86;
                    break;
            case 46:
                    _fpC[0] = 104;
                    _fpC[1] = 78;
                    _fpC[2] = 0;
                    break;
            case 47:
                    _fpC[0] = 104;
                    _fpC[1] = 95;
                    _fpC[2] = 69;
                    break;
            case 48:
                    _fpC[0] = 79;
                    _fpC[1] = 59;
                    _fpC[2] = 0;
                    break;
            case 49:
                    _fpC[0] = 79;
                    _fpC[1] = 73;
                    _fpC[2] = 53;
                    break;
            // Index 50 repeats the values of index 2.
            case 50:
                    _fpC[0] = 255;
                    _fpC[1] = 255;
                    _fpC[2] = 0;
                    break;
            case 51:
                    _fpC[0] = 255;
                    _fpC[1] = 255;
                    _fpC[2] = 170;
                    break;
            case 52:
                    _fpC[0] = 189;
                    _fpC[1] = 189;
                    _fpC[2] = 0;
                    break;
            case 53:
                    _fpC[0] = 189;
                    _fpC[1] = 189;
                    _fpC[2] = 126;
                    break;
            case 54:
                    _fpC[0] = 129;
                    _fpC[1] = 129;
                    _fpC[2] = 0;
                    break;
            case 55:
                    _fpC[0] = 129;
                    _fpC[1] = 129;
                    _fpC[2] = 86;
                    break;
            case 56:
                    _fpC[0] = 104;
                    _fpC[1] = 104;
                    _fpC[2] = 0;
                    break;
            case 57:
                    _fpC[0] = 104;
                    _fpC[1] = 104;
                    _fpC[2] = 69;
                    break;
            case 58:
                    _fpC[0] = 79;
                    _fpC[1] = 79;
                    _fpC[2] = 0;
                    break;
            case 59:
                    _fpC[0] = 79;
                    _fpC[1] = 79;
                    _fpC[2] = 53;
                    break;
            case 60:
                    _fpC[0] = 191;
                    _fpC[1] = 255;
                    _fpC[2] = 0;
                    break;
            case 61:
                    _fpC[0] = 234;
                    _fpC[1] = 255;
                    _fpC[2] = 170;
                    break;
            case 62:
                    _fpC[0] = 141;
                    _fpC[1] = 189;
                    _fpC[2] = 0;
                    break;
            case 63:
                    _fpC[0] = 173;
                    _fpC[1] = 189;
                    _fpC[2] = 126;
                    break;
            case 64:
                    _fpC[0] = 96;
                    _fpC[1] = 129;
                    _fpC[2] = 0;
                    break;
            case 65:
                    _fpC[0] = 118;
                    _fpC[1] = 129;
                    _fpC[2] = 86;
                    break;
            case 66:
                    _fpC[0] = 78;
                    _fpC[1] = 104;
                    _fpC[2] = 0;
                    break;
            case 67:
                    _fpC[0] = 95;
                    _fpC[1] = 104;
                    _fpC[2] = 69;
                    break;
            case 68:
                    _fpC[0] = 59;
                    _fpC[1] = 79;
                    _fpC[2] = 0;
                    break;
            case 69:
                    _fpC[0] = 73;
                    _fpC[1] = 79;
                    _fpC[2] = 53;
                    break;
            case 70:
                    _fpC[0] = 127;
                    _fpC[1] = 255;
                    _fpC[2] = 0;
                    break;
            case 71:
                    _fpC[0] = 212;
                    _fpC[1] = 255;
                    _fpC[2] = 170;
                    break;
            case 72:
                    _fpC[0] = 94;
                    _fpC[1] = 189;
                    _fpC[2] = 0;
                    break;
            case 73:
                    _fpC[0] = 157;
                    _fpC[1] = 189;
                    _fpC[2] = 126;
                    break;
            case 74:
                    _fpC[0] = 64;
                    _fpC[1] = 129;
                    _fpC[2] = 0;
                    break;
            case 75:
                    _fpC[0] = 107;
                    _fpC[1] = 129;
                    _fpC[2] = 86;
                    break;
            case 76:
                    _fpC[0] = 52;
                    _fpC[1] = 104;
                    _fpC[2] = 0;
                    break;
            case 77:
                    _fpC[0] = 86;
                    _fpC[1] = 104;
                    _fpC[2] = 69;
                    break;
            case 78:
                    _fpC[0] = 39;
                    _fpC[1] = 79;
                    _fpC[2] = 0;
                    break;
            case 79:
                    _fpC[0] = 66;
                    _fpC[1] = 79;
                    _fpC[2] = 53;
                    break;
            case 80:
                    _fpC[0] = 63;
                    _fpC[1] = 255;
                    _fpC[2] = 0;
                    break;
            case 81:
                    _fpC[0] = 191;
                    _fpC[1] = 255;
                    _fpC[2] = 170;
                    break;
            case 82:
                    _fpC[0] = 46;
                    _fpC[1] = 189;
                    _fpC[2] = 0;
                    break;
            case 83:
                    _fpC[0] = 141;
                    _fpC[1] = 189;
                    _fpC[2] = 126;
                    break;
            case 84:
                    _fpC[0] = 31;
                    _fpC[1] = 129;
                    _fpC[2] = 0;
                    break;
            case 85:
                    _fpC[0] = 96;
                    _fpC[1] = 129;
                    _fpC[2] = 86;
                    break;
            case 86:
                    _fpC[0] = 25;
                    _fpC[1] = 104;
                    _fpC[2] = 0;
                    break;
            case 87:
                    _fpC[0] = 78;
                    _fpC[1] = 104;
                    _fpC[2] = 69;
                    break;
            case 88:
                    _fpC[0] = 19;
                    _fpC[1] = 79;
                    _fpC[2] = 0;
                    break;
            case 89:
                    _fpC[0] = 59;
                    _fpC[1] = 79;
                    _fpC[2] = 53;
                    break;
            // Index 90 repeats the values of index 3.
            case 90:
                    _fpC[0] = 0;
                    _fpC[1] = 255;
                    _fpC[2] = 0;
                    break;
            case 91:
                    _fpC[0] = 170;
                    _fpC[1] = 255;
                    _fpC[2] = 170;
                    break;
            case 92:
                    _fpC[0] = 0;
                    _fpC[1] = 189;
                    _fpC[2] = 0;
                    break;
            case 93:
                    _fpC[0] = 126;
                    _fpC[1] = 189;
                    _fpC[2] = 126;
                    break;
            case 94:
                    _fpC[0] = 0;
                    _fpC[1] = 129;
                    _fpC[2] = 0;
                    break;
            case 95:
                    _fpC[0] = 86;
                    _fpC[1] = 129;
                    _fpC[2] = 86;
                    break;
            case 96:
                    _fpC[0] = 0;
                    _fpC[1] = 104;
                    _fpC[2] = 0;
                    break;
            case 97:
                    _fpC[0] = 69;
                    _fpC[1] = 104;
                    _fpC[2] = 69;
                    break;
            case 98:
                    _fpC[0] = 0;
                    _fpC[1] = 79;
                    _fpC[2] = 0;
                    break;
            case 99:
                    _fpC[0] = 53;
                    _fpC[1] = 79;
                    _fpC[2] = 53;
                    break;
            case 100:
                    _fpC[0] = 0;
                    _fpC[1] = 255;
                    _fpC[2] = 63;
                    break;
            case 101:
                    _fpC[0] = 170;
                    _fpC[1] = 255;
                    _fpC[2] = 191;
                    break;
            case 102:
                    _fpC[0] = 0;
                    _fpC[1] = 189;
                    _fpC[2] = 46;
                    break;
            case 103:
                    _fpC[0] = 126;
                    _fpC[1] = 189;
                    _fpC[2] = 141;
                    break;
            case 104:
                    _fpC[0] = 0;
                    _fpC[1] = 129;
                    _fpC[2] = 31;
                    break;
            case 105:
                    _fpC[0] = 86;
                    _fpC[1] = 129;
                    _fpC[2] = 96;
                    break;
            case 106:
                    _fpC[0] = 0;
                    _fpC[1] = 104;
                    _fpC[2] = 25;
                    break;
            case 107:
                    _fpC[0] = 69;
                    _fpC[1] = 104;
                    _fpC[2] = 78;
                    break;
            case 108:
                    _fpC[0] = 0;
                    _fpC[1] = 79;
                    _fpC[2] = 19;
                    break;
            case 109:
                    _fpC[0] = 53;
                    _fpC[1] = 79;
                    _fpC[2] = 59;
                    break;
            case 110:
                    _fpC[0] = 0;
                    _fpC[1] = 255;
                    _fpC[2] = 127;
                    break;
            case 111:
                    _fpC[0] = 170;
                    _fpC[1] = 255;
                    _fpC[2] = 212;
                    break;
            case 112:
                    _fpC[0] = 0;
                    _fpC[1] = 189;
                    _fpC[2] = 94;
                    break;
            case 113:
                    _fpC[0] = 126;
                    _fpC[1] = 189;
                    _fpC[2] = 157;
                    break;
            case 114:
                    _fpC[0] = 0;
                    _fpC[1] = 129;
                    _fpC[2] = 64;
                    break;
            case 115:
                    _fpC[0] = 86;
                    _fpC[1] = 129;
                    _fpC[2] = 107;
                    break;
            case 116:
                    _fpC[0] = 0;
                    _fpC[1] = 104;
                    _fpC[2] = 52;
                    break;
            case 117:
                    _fpC[0] = 69;
                    _fpC[1] = 104;
                    _fpC[2] = 86;
                    break;
            case 118:
                    _fpC[0] = 0;
                    _fpC[1] = 79;
                    _fpC[2] = 39;
                    break;
            case 119:
                    _fpC[0] = 53;
                    _fpC[1] = 79;
                    _fpC[2] = 66;
                    break;
            case 120:
                    _fpC[0] = 0;
                    _fpC[1] = 255;
                    _fpC[2] = 191;
                    break;
            case 121:
                    _fpC[0] = 170;
                    _fpC[1] = 255;
                    _fpC[2] = 234;
                    break;
            case 122:
                    _fpC[0] = 0;
                    _fpC[1] = 189;
                    _fpC[2] = 141;
                    break;
            case 123:
                    _fpC[0] = 126;
                    _fpC[1] = 189;
                    _fpC[2] = 173;
                    break;
            case 124:
                    _fpC[0] = 0;
                    _fpC[1] = 129;
                    _fpC[2] = 96;
                    break;
            case 125:
                    _fpC[0] = 86;
                    _fpC[1] = 129;
                    _fpC[2] = 118;
                    break;
            case 126:
                    _fpC[0] = 0;
                    _fpC[1] = 104;
                    _fpC[2] = 78;
                    break;
            case 127:
                    _fpC[0] = 69;
                    _fpC[1] = 104;
                    _fpC[2] = 95;
                    break;
            case 128:
                    _fpC[0] = 0;
                    _fpC[1] = 79;
                    _fpC[2] = 59;
                    break;
            case 129:
                    _fpC[0] = 53;
                    _fpC[1] = 79;
                    _fpC[2] = 73;
                    break;
            // Index 130 repeats the values of index 4.
            case 130:
                    _fpC[0] = 0;
                    _fpC[1] = 255;
                    _fpC[2] = 255;
                    break;
            case 131:
                    _fpC[0] = 170;
                    _fpC[1] = 255;
                    _fpC[2] = 255;
                    break;
            case 132:
                    _fpC[0] = 0;
                    _fpC[1] = 189;
                    _fpC[2] = 189;
                    break;
            case 133:
                    _fpC[0] = 126;
                    _fpC[1] = 189;
                    _fpC[2] = 189;
                    break;
            case 134:
                    _fpC[0] = 0;
                    _fpC[1] = 129;
                    _fpC[2] = 129;
                    break;
            case 135:
                    _fpC[0] = 86;
                    _fpC[1] = 129;
                    _fpC[2] = 129;
                    break;
            case 136:
                    _fpC[0] = 0;
                    _fpC[1] = 104;
                    _fpC[2] = 104;
                    break;
            case 137:
                    _fpC[0] = 69;
                    _fpC[1] = 104;
                    _fpC[2] = 104;
                    break;
            case 138:
                    _fpC[0] = 0;
                    _fpC[1] = 79;
                    _fpC[2] = 79;
                    break;
            case 139:
                    _fpC[0] = 53;
                    _fpC[1] = 79;
                    _fpC[2] = 79;
                    break;
            case 140:
                    _fpC[0] = 0;
                    _fpC[1] = 191;
                    _fpC[2] = 255;
                    break;
            case 141:
                    _fpC[0] = 170;
                    _fpC[1] = 234;
                    _fpC[2] = 255;
                    break;
            case 142:
                    _fpC[0] = 0;
                    _fpC[1] = 141;
                    _fpC[2] = 189;
                    break;
            case 143:
                    _fpC[0] = 126;
                    _fpC[1] = 173;
                    _fpC[2] = 189;
                    break;
            case 144:
                    _fpC[0] = 0;
                    _fpC[1] = 96;
                    _fpC[2] = 129;
                    break;
            case 145:
                    _fpC[0] = 86;
                    _fpC[1] = 118;
                    _fpC[2] = 129;
                    break;
            case 146:
                    _fpC[0] = 0;
                    _fpC[1] = 78;
                    _fpC[2] = 104;
                    break;
            case 147:
                    _fpC[0] = 69;
                    _fpC[1] = 95;
                    _fpC[2] = 104;
                    break;
            case 148:
                    _fpC[0] = 0;
                    _fpC[1] = 59;
                    _fpC[2] = 79;
                    break;
            case 149:
                    _fpC[0] = 53;
                    _fpC[1] = 73;
                    _fpC[2] = 79;
                    break;
            case 150:
                    _fpC[0] = 0;
                    _fpC[1] = 127;
                    _fpC[2] = 255;
                    break;
            case 151:
                    _fpC[0] = 170;
                    _fpC[1] = 212;
                    _fpC[2] = 255;
                    break;
            case 152:
                    _fpC[0] = 0;
                    _fpC[1] = 94;
                    _fpC[2] = 189;
                    break;
            case 153:
                    _fpC[0] = 126;
                    _fpC[1] = 157;
                    _fpC[2] = 189;
                    break;
            case 154:
                    _fpC[0] = 0;
                    _fpC[1] = 64;
                    _fpC[2] = 129;
                    break;
            case 155:
                    _fpC[0] = 86;
                    _fpC[1] = 107;
                    _fpC[2] = 129;
                    break;
            case 156:
                    _fpC[0] = 0;
                    _fpC[1] = 52;
                    _fpC[2] = 104;
                    break;
            case 157:
                    _fpC[0] = 69;
                    _fpC[1] = 86;
                    _fpC[2] = 104;
                    break;
            case 158:
                    _fpC[0] = 0;
                    _fpC[1] = 39;
                    _fpC[2] = 79;
                    break;
            case 159:
                    _fpC[0] = 53;
                    _fpC[1] = 66;
                    _fpC[2] = 79;
                    break;
            case 160:
                    _fpC[0] = 0;
                    _fpC[1] = 63;
                    _fpC[2] = 255;
                    break;
            case 161:
                    _fpC[0] = 170;
                    _fpC[1] = 191;
                    _fpC[2] = 255;
                    break;
            case 162:
                    _fpC[0] = 0;
                    _fpC[1] = 46;
                    _fpC[2] = 189;
                    break;
            case 163:
                    _fpC[0] = 126;
                    _fpC[1] = 141;
                    _fpC[2] = 189;
                    break;
            case 164:
                    _fpC[0] = 0;
                    _fpC[1] = 31;
                    _fpC[2] = 129;
                    break;
            case 165:
                    _fpC[0] = 86;
                    _fpC[1] = 96;
                    _fpC[2] = 129;
                    break;
            case 166:
                    _fpC[0] = 0;
                    _fpC[1] = 25;
                    _fpC[2] = 104;
                    break;
            case 167:
                    _fpC[0] = 69;
                    _fpC[1] = 78;
                    _fpC[2] = 104;
                    break;
            case 168:
                    _fpC[0] = 0;
                    _fpC[1] = 19;
                    _fpC[2] = 79;
                    break;
            case 169:
                    _fpC[0] = 53;
                    _fpC[1] = 59;
                    _fpC[2] = 79;
                    break;
            // Index 170 repeats the values of index 5.
            case 170:
                    _fpC[0] = 0;
                    _fpC[1] = 0;
                    _fpC[2] = 255;
                    break;
            case 171:
                    _fpC[0] = 170;
                    _fpC[1] = 170;
                    _fpC[2] = 255;
                    break;
            case 172:
                    _fpC[0] = 0;
                    _fpC[1] = 0;
                    _fpC[2] = 189;
                    break;
            case 173:
                    _fpC[0] = 126;
                    _fpC[1] = 126;
                    _fpC[2] = 189;
                    break;
            case 174:
                    _fpC[0] = 0;
                    _fpC[1] = 0;
                    _fpC[2] = 129;
                    break;
            case 175:
                    _fpC[0] = 86;
                    _fpC[1] = 86;
                    _fpC[2] = 129;
                    break;
            case 176:
                    _fpC[0] = 0;
                    _fpC[1] = 0;
                    _fpC[2] = 104;
                    break;
            case 177:
                    _fpC[0] = 69;
                    _fpC[1] = 69;
                    _fpC[2] = 104;
                    break;
            case 178:
                    _fpC[0] = 0;
                    _fpC[1] = 0;
                    _fpC[2] = 79;
                    break;
            case 179:
                    _fpC[0] = 53;
                    _fpC[1] = 53;
                    _fpC[2] = 79;
                    break;
            case 180:
                    _fpC[0] = 63;
                    _fpC[1] = 0;
                    _fpC[2] = 255;
                    break;
            case 181:
                    _fpC[0] = 191;
                    _fpC[1] = 170;
                    _fpC[2] = 255;
                    break;
            case 182:
                    _fpC[0] = 46;
                    _fpC[1] = 0;
                    _fpC[2] = 189;
                    break;
            case 183:
                    _fpC[0] = 141;
                    _fpC[1] = 126;
                    _fpC[2] = 189;
                    break;
            case 184:
                    _fpC[0] = 31;
                    _fpC[1] = 0;
                    _fpC[2] = 129;
                    break;
            case 185:
                    _fpC[0] = 96;
                    _fpC[1] = 86;
                    _fpC[2] = 129;
                    break;
            case 186:
                    _fpC[0] = 25;
                    _fpC[1] = 0;
                    _fpC[2] = 104;
                    break;
            case 187:
                    _fpC[0] = 78;
                    _fpC[1] = 69;
                    _fpC[2] = 104;
                    break;
            case 188:
                    _fpC[0] = 19;
                    _fpC[1] = 0;
                    _fpC[2] = 79;
                    break;
            case 189:
                    _fpC[0] = 59;
                    _fpC[1] = 53;
                    _fpC[2] = 79;
                    break;
            case 190:
                    _fpC[0] = 127;
                    _fpC[1] = 0;
                    _fpC[2] = 255;
                    break;
            case 191:
                    _fpC[0] = 212;
                    _fpC[1] = 170;
                    _fpC[2] = 255;
                    break;
            case 192:
                    _fpC[0] = 94;
                    _fpC[1] = 0;
                    _fpC[2] = 189;
                    break;
            case 193:
                    _fpC[0] = 157;
                    _fpC[1] = 126;
                    _fpC[2] = 189;
                    break;
            case 194:
                    _fpC[0] = 64;
                    _fpC[1] = 0;
                    _fpC[2] = 129;
                    break;
            case 195:
                    _fpC[0] = 107;
                    _fpC[1] = 86;
                    _fpC[2] = 129;
                    break;
            case 196:
                    _fpC[0] = 52;
                    _fpC[1] = 0;
                    _fpC[2] = 104;
                    break;
            case 197:
                    _fpC[0] = 86;
                    _fpC[1] = 69;
                    _fpC[2] = 104;
                    break;
            case 198:
                    _fpC[0] = 39;
                    _fpC[1] = 0;
                    _fpC[2] = 79;
                    break;
            case 199:
                    _fpC[0] = 66;
                    _fpC[1] = 53;
                    _fpC[2] = 79;
                    break;
            case 200:
                    _fpC[0] = 191;
                    _fpC[1] = 0;
                    _fpC[2] = 255;
                    break;
            case 201:
                    _fpC[0] = 234;
                    _fpC[1] = 170;
                    _fpC[2] = 255;
                    break;
            case 202:
                    _fpC[0] = 141;
                    _fpC[1] = 0;
                    _fpC[2] = 189;
                    break;
            case 203:
                    _fpC[0] = 173;
                    _fpC[1] = 126;
                    _fpC[2] = 189;
                    break;
            case 204:
                    _fpC[0] = 96;
                    _fpC[1] = 0;
                    _fpC[2] = 129;
                    break;
            case 205:
                    _fpC[0] = 118;
                    _fpC[1] = 86;
                    _fpC[2] = 129;
                    break;
            case 206:
                    _fpC[0] = 78;
                    _fpC[1] = 0;
                    _fpC[2] = 104;
                    break;
            case 207:
                    _fpC[0] = 95;
                    _fpC[1] = 69;
                    _fpC[2] = 104;
                    break;
            case 208:
                    _fpC[0] = 59;
                    _fpC[1] = 0;
                    _fpC[2] = 79;
                    break;
            case 209:
                    _fpC[0] = 73;
                    _fpC[1] = 53;
                    _fpC[2] = 79;
                    break;
            // Index 210 repeats the values of index 6.
            case 210:
                    _fpC[0] = 255;
                    _fpC[1] = 0;
                    _fpC[2] = 255;
                    break;
            case 211:
                    _fpC[0] = 255;
                    _fpC[1] = 170;
                    _fpC[2] = 255;
                    break;
            case 212:
                    _fpC[0] = 189;
                    _fpC[1] = 0;
                    _fpC[2] = 189;
                    break;
            case 213:
                    _fpC[0] = 189;
                    _fpC[1] = 126;
                    _fpC[2] = 189;
                    break;
            case 214:
                    _fpC[0] = 129;
                    _fpC[1] = 0;
                    _fpC[2] = 129;
                    break;
            case 215:
                    _fpC[0] = 129;
                    _fpC[1] = 86;
                    _fpC[2] = 129;
                    break;
            case 216:
                    _fpC[0] = 104;
                    _fpC[1] = 0;
                    _fpC[2] = 104;
                    break;
            case 217:
                    _fpC[0] = 104;
                    _fpC[1] = 69;
                    _fpC[2] = 104;
                    break;
            case 218:
                    _fpC[0] = 79;
                    _fpC[1] = 0;
                    _fpC[2] = 79;
                    break;
            case 219:
                    _fpC[0] = 79;
                    _fpC[1] = 53;
                    _fpC[2] = 79;
                    break;
            case 220:
                    _fpC[0] = 255;
                    _fpC[1] = 0;
                    _fpC[2] = 191;
                    break;
            case 221:
                    _fpC[0] = 255;
                    _fpC[1] = 170;
                    _fpC[2] = 234;
                    break;
            case 222:
                    _fpC[0] = 189;
                    _fpC[1] = 0;
                    _fpC[2] = 141;
                    break;
            case 223:
                    _fpC[0] = 189;
                    _fpC[1] = 126;
                    _fpC[2] = 173;
                    break;
            case 224:
                    _fpC[0] = 129;
                    _fpC[1] = 0;
                    _fpC[2] = 96;
                    break;
            case 225:
                    _fpC[0] = 129;
                    _fpC[1] = 86;
                    _fpC[2] = 118;
                    break;
            case 226:
                    _fpC[0] = 104;
                    _fpC[1] = 0;
                    _fpC[2] = 78;
                    break;
            case 227:
                    _fpC[0] = 104;
                    _fpC[1] = 69;
                    _fpC[2] = 95;
                    break;
            case 228:
                    _fpC[0] = 79;
                    _fpC[1] = 0;
                    _fpC[2] = 59;
                    break;
            case 229:
                    _fpC[0] = 79;
                    _fpC[1] = 53;
                    _fpC[2] = 73;
                    break;
            case 230:
                    _fpC[0] = 255;
                    _fpC[1] = 0;
                    _fpC[2] = 127;
                    break;
            case 231:
                    _fpC[0] = 255;
                    _fpC[1] = 170;
                    _fpC[2] = 212;
                    break;
            case 232:
                    _fpC[0] = 189;
                    _fpC[1] = 0;
                    _fpC[2] = 94;
                    break;
            case 233:
                    _fpC[0] = 189;
                    _fpC[1] = 126;
                    _fpC[2] = 157;
                    break;
            case 234:
                    _fpC[0] = 129;
                    _fpC[1] = 0;
                    _fpC[2] = 64;
                    break;
            case 235:
                    _fpC[0] = 129;
                    _fpC[1] = 86;
                    _fpC[2] = 107;
                    break;
            case 236:
                    _fpC[0] = 104;
                    _fpC[1] = 0;
                    _fpC[2] = 52;
                    break;
            case 237:
                    _fpC[0] = 104;
                    _fpC[1] = 69;
                    _fpC[2] = 86;
                    break;
            case 238:
                    _fpC[0] = 79;
                    _fpC[1] = 0;
                    _fpC[2] = 39;
                    break;
            case 239:
                    _fpC[0] = 79;
                    _fpC[1] = 53;
                    _fpC[2] = 66;
                    break;
            case 240:
                    _fpC[0] = 255;
                    _fpC[1] = 0;
                    _fpC[2] = 63;
                    break;
            case 241:
                    _fpC[0] = 255;
                    _fpC[1] = 170;
                    _fpC[2] = 191;
                    break;
            case 242:
                    _fpC[0] = 189;
                    _fpC[1] = 0;
                    _fpC[2] = 46;
                    break;
            case 243:
                    _fpC[0] = 189;
                    _fpC[1] = 126;
                    _fpC[2] = 141;
                    break;
            case 244:
                    _fpC[0] = 129;
                    _fpC[1] = 0;
                    _fpC[2] = 31;
                    break;
            case 245:
                    _fpC[0] = 129;
                    _fpC[1] = 86;
                    _fpC[2] = 96;
                    break;
            case 246:
                    _fpC[0] = 104;
                    _fpC[1] = 0;
                    _fpC[2] = 25;
                    break;
            case 247:
                    _fpC[0] = 104;
                    _fpC[1] = 69;
                    _fpC[2] = 78;
                    break;
            case 248:
                    _fpC[0] = 79;
                    _fpC[1] = 0;
                    _fpC[2] = 19;
                    break;
            case 249:
                    _fpC[0] = 79;
                    _fpC[1] = 53;
                    _fpC[2] = 59;
                    break;
            // Indexes 250 through 254 each store one value in all three channels, rising through
            // 51, 80, 105, 130 and 190. For example, index 254 scales to about 0.745 in each
            // channel.
            case 250:
                    _fpC[0] = 51;
                    _fpC[1] = 51;
                    _fpC[2] = 51;
                    break;
            case 251:
                    _fpC[0] = 80;
                    _fpC[1] = 80;
                    _fpC[2] = 80;
                    break;
            case 252:
                    _fpC[0] = 105;
                    _fpC[1] = 105;
                    _fpC[2] = 105;
                    break;
            case 253:
                    _fpC[0] = 130;
                    _fpC[1] = 130;
                    _fpC[2] = 130;
                    break;
            case 254:
                    _fpC[0] = 190;
                    _fpC[1] = 190;
                    _fpC[2] = 190;
                    break;
            // This is the highest index with its own case. Any larger value skips the switch and
            // keeps the prefilled 128 gray.
            case 255:
                    _fpC[0] = 255;
                    _fpC[1] = 255;
                    _fpC[2] = 255;
                    break;
   
        } // end switch.

        // Each channel is multiplied by the double reciprocal of 255 and then narrowed to float.
        // 255 becomes 1.0f, 128 becomes about 0.50196 and 0 stays 0.0f. Since every case stores a
        // value from 0 to 255, each result lies between 0.0 and 1.0; a value above 255 in a new
        // case would give a channel above 1.0.
        _fpC[0] = (float)(_fpC[0]*(1.0/255.0));
        _fpC[1] = (float)(_fpC[1]*(1.0/255.0));
        _fpC[2] = (float)(_fpC[2]*(1.0/255.0));
        // Only the first three channels were scaled, so alpha keeps its value of 1 from before the
        // switch, and this line leaves it at 1.0f. Every call therefore returns a fully opaque
        // color, whatever the index.
        _fpC[3] = 1.0f;

    }
}

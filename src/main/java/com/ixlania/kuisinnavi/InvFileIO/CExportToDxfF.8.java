package com.ixlania.kuisinnavi.InvFileIO;

// This part maps an RGB colour to an AutoCAD colour index by testing a fixed palette in order.
// Members used here, declared elsewhere in the class:
//   boolean JudgeRGBToAcadColor(int[] _pbtRGB, int[] _pbtC)
//   void SET_INT3(int[] _to, int a, int b, int c)
public class CExportToDxfF {

    // Returns the AutoCAD colour index of the first palette entry that JudgeRGBToAcadColor
    // accepts for the given colour, or the average of its components if none does.
    int GetModelToAcadColorB(int[] _pbtC) {
        // Indices 0 to 9 are tested before the hue ring, so a colour equal to one of these
        // references gets its low index. Pure red returns 1 rather than 10, as long as
        // JudgeRGBToAcadColor gives the same answer for the same two arrays.
        final int ef_COLOR_BLACK = 0;
        final int ef_COLOR_RED = 1;
        final int ef_COLOR_YELLOW = 2;
        final int ef_COLOR_GREEN = 3;
        final int ef_COLOR_CYAN = 4;
        final int ef_COLOR_BLUE = 5;
        final int ef_COLOR_MAGENTA = 6;
        final int ef_COLOR_WHITE = 7;
        final int ef_COLOR_GRAY = 8;
        final int ef_COLOR_LTGRAY = 9;

        // This is used only for the fallback at the end. It is an int, and that decides how the
        // compound assignment there rounds.
        int btColor;
        // One reference buffer serves every test. Each SET_INT3 call passes all three components
        // before the next JudgeRGBToAcadColor call, so each test sees only its own entry.
        int[] btRGB = new int[3];

        // The order of the tests is the rule of this method: they run top to bottom and the first
        // accepted reference decides the index. Moving an entry earlier changes the result
        // whenever JudgeRGBToAcadColor accepts more than one reference for the same colour.
        SET_INT3(btRGB, 0, 0, 0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_BLACK;//0

        SET_INT3(btRGB,255,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_RED;
        SET_INT3(btRGB,255, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_YELLOW;
        SET_INT3(btRGB, 0, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_GREEN;
        SET_INT3(btRGB, 0, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_CYAN;
        SET_INT3(btRGB, 0,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_BLUE;
        SET_INT3(btRGB, 255,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_MAGENTA;
        SET_INT3(btRGB, 255, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_WHITE;
        // Indices 8 and 9 are mid gray 128 and light gray 192. They come before the gray ramp at
        // 250 to 254, which uses other levels.
        SET_INT3(btRGB, 128, 128, 128);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_GRAY;
        SET_INT3(btRGB, 192, 192, 192);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_LTGRAY;

        // The following numbers are the color mapping table for mapping color
        // of program with Acad, as RGB values of the Acad color numbers.
        SET_INT3(btRGB, 255,   0,   0);
        // This is the same red reference already tried for index 1, so 10 is returned only if that
        // earlier call rejected the identical pair of arrays. The same holds for 50, 90, 130, 170
        // and 210 against 2 to 6, and for 255 against 7.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   10;
        // Each group of ten runs in pairs. The even index is the hue at one level, and the odd
        // index is the same colour at that level with its lower channels lifted halfway toward it.
        // For example, 10 is 255,0,0 and 11 is 255,127,127.
        SET_INT3(btRGB, 255, 127, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   11;

        // Within a group the level falls through 255, 204, 152, 127 and 76. For red this gives the
        // pairs 10/11, 12/13, 14/15, 16/17 and 18/19, where 12 is 204,0,0 and 13 is 204,102,102.
        SET_INT3(btRGB, 204,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   12;
        SET_INT3(btRGB, 204, 102, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   13;

        SET_INT3(btRGB, 152,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   14;
        SET_INT3(btRGB, 152,  76,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   15;

        SET_INT3(btRGB, 127,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   16;
        SET_INT3(btRGB, 127,  63,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   17;

        SET_INT3(btRGB,  76,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   18;
        SET_INT3(btRGB,  76,  38,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   19;

        //            red,  green, blue
        SET_INT3(btRGB, 255,  63,   0);
        // Each new group of ten turns the hue one step. The green channel of the leading entry
        // rises from 0 at 10 to 63 here, then 127 at 30, 191 at 40 and 255 at 50.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   20;
        // The lifted channels move halfway from their own value to the level, with integer
        // results. For example, 63 + (255 - 63) / 2 = 159 here, and at index 23 the values 51 and
        // 0 under level 204 become 127 and 102.
        SET_INT3(btRGB, 255, 159, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   21;

        SET_INT3(btRGB, 204,  51,   0);
        if (JudgeRGBToAcadColor(btRGB,  _pbtC))
            return   22;
        SET_INT3(btRGB, 204, 127, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   23;

        SET_INT3(btRGB, 152,  38,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   24;
        SET_INT3(btRGB, 152,  95,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   25;

        SET_INT3(btRGB, 127,  31,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   26;
        SET_INT3(btRGB, 127,  79,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   27;

        SET_INT3(btRGB,  76,  19,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   28;
        SET_INT3(btRGB,  76,  47,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   29;

        //            red,  green, blue
        SET_INT3(btRGB, 255, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   30;
        SET_INT3(btRGB, 255, 191, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   31;

        SET_INT3(btRGB, 204, 102,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   32;
        SET_INT3(btRGB, 204, 153, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   33;

        SET_INT3(btRGB, 152,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   34;
        SET_INT3(btRGB, 152, 114,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   35;

        SET_INT3(btRGB, 127,  63,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   36;
        SET_INT3(btRGB, 127,  95,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   37;

        SET_INT3(btRGB,  76,  38,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   38;
        SET_INT3(btRGB,  76,  57,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   39;

        //            red,  green, blue
        SET_INT3(btRGB, 255, 191,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   40;
        SET_INT3(btRGB, 255, 223, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   41;

        SET_INT3(btRGB, 204, 153,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   42;
        SET_INT3(btRGB, 204, 178, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   43;

        SET_INT3(btRGB, 152, 114,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   44;
        SET_INT3(btRGB, 152, 133,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   45;

        SET_INT3(btRGB, 127,  95,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   46;
        SET_INT3(btRGB, 127, 111,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   47;

        SET_INT3(btRGB,  76,  57,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   48;
        SET_INT3(btRGB,  76,  66,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   49;

        //            red,  green, blue
        SET_INT3(btRGB, 255, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   50;
        SET_INT3(btRGB, 255, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   51;

        SET_INT3(btRGB, 204, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   52;
        SET_INT3(btRGB, 204, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   53;

        SET_INT3(btRGB, 152, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   54;
        SET_INT3(btRGB, 152, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   55;

        SET_INT3(btRGB, 127, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   56;
        SET_INT3(btRGB, 127, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   57;

        SET_INT3(btRGB,  76,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   58;
        SET_INT3(btRGB,  76,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   59;

        //            red,  green, blue
        SET_INT3(btRGB, 191, 255,   0);
        // From here red falls while green stays full, reaching pure green at 90. The ring then
        // raises blue up to cyan at 130, lowers green to blue at 170, raises red to magenta at
        // 210, and lowers blue back toward red by 249.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   60;
        SET_INT3(btRGB, 223, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   61;

        SET_INT3(btRGB, 153, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   62;
        SET_INT3(btRGB, 178, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   63;

        SET_INT3(btRGB, 114, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   64;
        SET_INT3(btRGB, 133, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   65;

        SET_INT3(btRGB,  95, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   66;
        SET_INT3(btRGB, 111, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   67;

        SET_INT3(btRGB,  57,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   68;
        SET_INT3(btRGB,  66,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   69;

        //            red,  green, blue
        SET_INT3(btRGB, 127, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   70;
        SET_INT3(btRGB, 191, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   71;

        SET_INT3(btRGB, 102, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   72;
        SET_INT3(btRGB, 153, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   73;

        SET_INT3(btRGB,  76, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   74;
        SET_INT3(btRGB, 114, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   75;

        SET_INT3(btRGB,  63, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   76;
        SET_INT3(btRGB,  95, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   77;

        SET_INT3(btRGB,  38,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   78;
        SET_INT3(btRGB,  57,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   79;

        //            red,  green, blue
        SET_INT3(btRGB,  63, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   80;
        SET_INT3(btRGB, 159, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   81;

        SET_INT3(btRGB,  51, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   82;
        SET_INT3(btRGB, 127, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   83;

        SET_INT3(btRGB,  38, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   84;
        SET_INT3(btRGB,  95, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   85;

        SET_INT3(btRGB,  31, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   86;
        SET_INT3(btRGB,  79, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   87;

        SET_INT3(btRGB,  19,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   88;
        SET_INT3(btRGB,  47,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   89;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   90;
        SET_INT3(btRGB, 127, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   91;

        SET_INT3(btRGB,   0, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   92;
        SET_INT3(btRGB, 102, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   93;

        SET_INT3(btRGB,   0, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   94;
        SET_INT3(btRGB,  76, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   95;

        SET_INT3(btRGB,   0, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   96;
        SET_INT3(btRGB,  63, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   97;

        SET_INT3(btRGB,   0,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   98;
        SET_INT3(btRGB,  38,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   99;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  100;
        SET_INT3(btRGB, 127, 255, 159);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  101;

        SET_INT3(btRGB,   0, 204,  51);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  102;
        SET_INT3(btRGB, 102, 204, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  103;

        SET_INT3(btRGB,   0, 152,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  104;
        SET_INT3(btRGB,  76, 152,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  105;

        SET_INT3(btRGB,   0, 127,  31);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  106;
        SET_INT3(btRGB,  63, 127,  79);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  107;

        SET_INT3(btRGB,   0,  76,  19);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  108;
        SET_INT3(btRGB,  38,  76,  47);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  109;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  110;
        SET_INT3(btRGB, 127, 255, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  111;

        SET_INT3(btRGB,   0, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  112;
        SET_INT3(btRGB, 102, 204, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  113;

        SET_INT3(btRGB,   0, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  114;
        SET_INT3(btRGB,  76, 152, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  115;

        SET_INT3(btRGB,   0, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  116;
        SET_INT3(btRGB,  63, 127,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  117;

        SET_INT3(btRGB,   0,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  118;
        SET_INT3(btRGB,  38,  76,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  119;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  120;
        SET_INT3(btRGB, 127, 255, 223);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  121;

        SET_INT3(btRGB,   0, 204, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  122;
        SET_INT3(btRGB, 102, 204, 178);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  123;

        SET_INT3(btRGB,   0, 152, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  124;
        SET_INT3(btRGB,  76, 152, 133);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  125;

        SET_INT3(btRGB,   0, 127,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  126;
        SET_INT3(btRGB,  63, 127, 111);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  127;

        SET_INT3(btRGB,   0,  76,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  128;
        SET_INT3(btRGB,  38,  76,  66);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  129;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  130;
        SET_INT3(btRGB, 127, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  131;

        SET_INT3(btRGB,   0, 204, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  132;
        SET_INT3(btRGB, 102, 178, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  133;

        SET_INT3(btRGB,   0, 152, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  134;
        SET_INT3(btRGB,  76, 152, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  135;

        SET_INT3(btRGB,   0, 127, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  136;
        SET_INT3(btRGB,  63, 127, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  137;

        SET_INT3(btRGB,   0,  76, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  138;
        SET_INT3(btRGB,  38,  76, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  139;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 191, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  140;
        SET_INT3(btRGB, 127, 223, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  141;

        SET_INT3(btRGB,   0, 153, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  142;
        SET_INT3(btRGB, 102, 204, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  143;

        SET_INT3(btRGB,   0, 114, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  144;
        SET_INT3(btRGB,  76, 133, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  145;

        SET_INT3(btRGB,   0,  95, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  146;
        SET_INT3(btRGB,  63, 111, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  147;

        SET_INT3(btRGB,   0,  57,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  148;
        SET_INT3(btRGB,  38,  66,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  149;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  150;
        SET_INT3(btRGB, 127, 191, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  151;

        SET_INT3(btRGB,   0, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  152;
        SET_INT3(btRGB, 102, 153, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  153;

        SET_INT3(btRGB,   0,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  154;
        SET_INT3(btRGB,  76, 114, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  155;

        SET_INT3(btRGB,   0,  63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  156;
        SET_INT3(btRGB,  63,  95, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  157;

        SET_INT3(btRGB,   0,  38, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  158;
        SET_INT3(btRGB,  38,  57, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  159;

        //            red,  green, blue
        SET_INT3(btRGB,   0,  63, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  160;
        SET_INT3(btRGB, 127, 159, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  161;

        SET_INT3(btRGB,   0,  51, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  162;
        SET_INT3(btRGB, 102, 127, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  163;

        SET_INT3(btRGB,   0,  38, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  164;
        SET_INT3(btRGB,  76,  95, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  165;

        SET_INT3(btRGB,   0,  31, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  166;
        SET_INT3(btRGB,  63,  79, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  167;

        SET_INT3(btRGB,   0,  19,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  168;
        SET_INT3(btRGB,  38,  47,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  169;

        //           red,  green, blue
        SET_INT3(btRGB,   0,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  170;
        SET_INT3(btRGB, 127, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  171;

        SET_INT3(btRGB,   0,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  172;
        SET_INT3(btRGB, 102, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  173;

        SET_INT3(btRGB,   0,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  174;
        SET_INT3(btRGB,  76, 76,  152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  175;

        SET_INT3(btRGB,   0,  0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  176;
        SET_INT3(btRGB,  63, 63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  177;

        SET_INT3(btRGB,   0,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  178;
        SET_INT3(btRGB,  38, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  179;

        //            red,  green, blue
        SET_INT3(btRGB,  63,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  180;
        SET_INT3(btRGB, 159, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  181;

        SET_INT3(btRGB,  51,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  182;
        SET_INT3(btRGB, 127, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  183;

        SET_INT3(btRGB,  38,  0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  184;
        SET_INT3(btRGB,  95, 76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  185;

        SET_INT3(btRGB,  31,  0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  186;
        SET_INT3(btRGB,  79, 63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  187;

        SET_INT3(btRGB,  19,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  188;
        SET_INT3(btRGB,  47, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  189;

        //            red,  green, blue
        SET_INT3(btRGB, 127,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  190;
        SET_INT3(btRGB, 191, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  191;

        SET_INT3(btRGB, 102,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  192;
        SET_INT3(btRGB, 153, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  193;

        SET_INT3(btRGB,  76,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  194;
        SET_INT3(btRGB, 114,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  195;

        SET_INT3(btRGB,  63, 0,   127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  196;
        SET_INT3(btRGB,  95, 63,  127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  197;

        SET_INT3(btRGB,  38,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  198;
        SET_INT3(btRGB,  57, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  199;

        //            red,  green, blue
        SET_INT3(btRGB, 191,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  200;
        SET_INT3(btRGB, 223, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  201;

        SET_INT3(btRGB, 153,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  202;
        SET_INT3(btRGB, 178, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  203;

        SET_INT3(btRGB, 114,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  204;
        SET_INT3(btRGB, 133,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  205;

        SET_INT3(btRGB,  95, 0,   127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  206;
        SET_INT3(btRGB, 111,  63,  127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  207;

        SET_INT3(btRGB,  57, 0,   76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  208;
        SET_INT3(btRGB,  66, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  209;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  210;
        SET_INT3(btRGB, 255, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  211;

        SET_INT3(btRGB, 204,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  212;
        SET_INT3(btRGB, 204, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  213;

        SET_INT3(btRGB, 152,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  214;
        SET_INT3(btRGB, 152,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  215;

        SET_INT3(btRGB, 127,   0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  216;
        SET_INT3(btRGB, 127,  63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  217;

        SET_INT3(btRGB,  76,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  218;
        SET_INT3(btRGB,  76, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  219;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  220;
        SET_INT3(btRGB, 255, 127, 223);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  221;

        SET_INT3(btRGB, 204,   0, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  222;
        SET_INT3(btRGB, 204, 102, 178);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  223;

        SET_INT3(btRGB, 152,   0, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  224;
        SET_INT3(btRGB, 152,  76, 133);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  225;

        SET_INT3(btRGB, 127,   0, 95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  226;
        SET_INT3(btRGB, 127,  63, 111);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  227;

        SET_INT3(btRGB,  76,  0,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  228;
        SET_INT3(btRGB,  76,  38, 66);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  229;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  230;
        SET_INT3(btRGB, 255, 127, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  231;

        SET_INT3(btRGB, 204,   0, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  232;
        SET_INT3(btRGB, 204, 102, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  233;

        SET_INT3(btRGB, 152,   0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  234;
        SET_INT3(btRGB, 152,  76, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  235;

        SET_INT3(btRGB, 127,   0,  61);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  236;
        SET_INT3(btRGB, 127,  63,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  237;

        SET_INT3(btRGB,  76,   0,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  238;
        SET_INT3(btRGB,  76,  38,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  239;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  240;
        SET_INT3(btRGB, 255, 127, 159);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  241;

        SET_INT3(btRGB, 204,   0,  51);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  242;
        SET_INT3(btRGB, 204, 102, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  243;

        SET_INT3(btRGB, 152,   0,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  244;
        SET_INT3(btRGB, 152,  76,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  245;

        SET_INT3(btRGB, 127,   0,  31);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  246;
        SET_INT3(btRGB, 127,  63,  79);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  247;

        SET_INT3(btRGB,  76,   0,  19);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  248;
        SET_INT3(btRGB,  76,  38,  47);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  249;

        // Gray color table, RGB = 51 ~ 214 is used.  51=0x33, 214=0xD6
        SET_INT3(btRGB,  51,  51,  51);
        // The five gray steps are 51, 91, 132, 173 and 214, roughly 41 apart. The 255 entry after
        // them repeats the white already tested for index 7.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  250;
        SET_INT3(btRGB,  91,  91,  91);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  251;
        SET_INT3(btRGB, 132, 132, 132);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  252;
        SET_INT3(btRGB, 173, 173, 173);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  253;
        SET_INT3(btRGB, 214, 214, 214);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  254;
        SET_INT3(btRGB, 255, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  255;

        // This is reached only when no reference was accepted. _pbtC must hold at least three
        // entries at this point, or this line throws ArrayIndexOutOfBoundsException.
        btColor = _pbtC[0] + _pbtC[1] + _pbtC[2];
        // The compound assignment casts the double product back to int and truncates toward zero.
        // For example, 10,20,30 sums to 60, and 60 * 0.3333 = 19.998 becomes 19; 255,255,255 gives
        // 765 * 0.3333 = 254.97, which becomes 254.
        btColor *= 0.3333;
        // This value comes back on the same scale as the palette indices, and nothing marks it as
        // a fallback. It is not clamped, so components outside 0 to 255 can give a result outside
        // that range.
        return btColor;
    }
}

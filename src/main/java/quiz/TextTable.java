/*
 * Builds a QuestionBank, picks rows out of its values array by fixed index lists into eight
 * category arrays, and gathers those arrays into groups in field order. Apart from that, it keeps
 * a two-dimensional table that callers supply through setTable and read one cell at a time through
 * four column accessors. The two parts share no data. The table starts empty, so setTable has to
 * run before any column read, or the read throws ArrayIndexOutOfBoundsException.
 */
package quiz;

/**
 * Groups the rows of a QuestionBank into eight named categories, and separately holds a table
 * that is read by column. Category entries are the bank's own row arrays, not copies. Changing an
 * element inside a category row therefore changes the bank row, and also every other category that
 * holds that row.
 */
public class TextTable {
    /**
     * Each TextTable builds its own QuestionBank here. Field initializers run before the
     * constructor body, so rows.values already exists when the category arrays are filled from it.
     */
    private QuestionBank rows = new QuestionBank();
    /**
     * The category fields are public and can be reassigned by any caller. groups keeps the array
     * objects assigned during construction, so assigning a new array to a field later leaves
     * groups pointing at the old one.
     */
    public String[][] prehistoric;
    public String[][] ancient;
    public String[][] goryeo;
    public String[][] earlyJoseon;
    public String[][] lateJoseon;
    public String[][] openingToAnnexation;
    public String[][] colonialPeriod;
    public String[][] modern;
    /**
     * Filled by the constructor from the same array objects as the eight fields. groups[0] is
     * prehistoric and groups[7] is modern.
     */
    public String[][][] groups;
    /**
     * Not tied to rows or the categories. The constructor sets it to an empty array, and only
     * setTable replaces it.
     */
    private String[][] table;

    /**
     * Reads element 2 of row n. While table is the empty array from the constructor, every n
     * throws ArrayIndexOutOfBoundsException. After setTable, n must be below table.length and row
     * n must have at least three elements.
     */
    public String thirdColumn(int n) {
        return this.table[n][2];
    }

    /**
     * Reads element 3 of row n, so row n needs at least four elements. Any shorter row throws
     * ArrayIndexOutOfBoundsException even when the other three accessors succeed on it.
     */
    public String fourthColumn(int n) {
        return this.table[n][3];
    }

    /**
     * Reads element 0 of row n. This is the only accessor that works on one-element rows. A null
     * row throws NullPointerException.
     */
    public String firstColumn(int n) {
        return this.table[n][0];
    }

    /**
     * Reads element 1 of row n. The same bounds apply as for the other accessors: n from 0 to
     * table.length minus one.
     */
    public String secondColumn(int n) {
        return this.table[n][1];
    }

    /**
     * Keeps the caller's array reference as it is, without copying. Later changes the caller makes
     * to its rows show up in the column reads. Passing null is accepted, but every later column
     * read then throws NullPointerException.
     */
    public void setTable(String[][] table) {
        this.table = table;
    }

    /**
     * The highest bank index read is 445, in openingToAnnexation. rows.values must therefore hold at least
     * 446 rows, or construction fails with ArrayIndexOutOfBoundsException.
     */
    public TextTable() {
        // A category's length is the number of indices listed. prehistoric holds 29 rows, and
        // prehistoric[28] is rows.values[396]. Callers index by position in the category, not by bank
        // index, so inserting an entry shifts every later position.
        this.prehistoric = new String[][]{this.rows.values[0], this.rows.values[27], this.rows.values[35], this.rows.values[50], this.rows.values[56], this.rows.values[57], this.rows.values[66], this.rows.values[77], this.rows.values[102], this.rows.values[104], this.rows.values[126], this.rows.values[168], this.rows.values[175], this.rows.values[216], this.rows.values[242], this.rows.values[243], this.rows.values[264], this.rows.values[265], this.rows.values[266], this.rows.values[292], this.rows.values[298], this.rows.values[317], this.rows.values[329], this.rows.values[330], this.rows.values[340], this.rows.values[363], this.rows.values[391], this.rows.values[392], this.rows.values[396]};
        // Positions map to bank rows by the order of the list. For example, ancient[0] is
        // rows.values[1] and ancient[2] is rows.values[18]. The listed indices rise from left to
        // right, so walking the category visits its rows in bank order.
        this.ancient = new String[][]{this.rows.values[1], this.rows.values[6], this.rows.values[18], this.rows.values[32], this.rows.values[51], this.rows.values[52], this.rows.values[58], this.rows.values[59], this.rows.values[68], this.rows.values[69], this.rows.values[70], this.rows.values[75], this.rows.values[82], this.rows.values[87], this.rows.values[93], this.rows.values[98], this.rows.values[103], this.rows.values[125], this.rows.values[129], this.rows.values[130], this.rows.values[133], this.rows.values[134], this.rows.values[152], this.rows.values[153], this.rows.values[157], this.rows.values[170], this.rows.values[171], this.rows.values[172], this.rows.values[193], this.rows.values[204], this.rows.values[215], this.rows.values[222], this.rows.values[232], this.rows.values[234], this.rows.values[235], this.rows.values[244], this.rows.values[267], this.rows.values[268], this.rows.values[269], this.rows.values[276], this.rows.values[277], this.rows.values[278], this.rows.values[295], this.rows.values[300], this.rows.values[301], this.rows.values[318], this.rows.values[319], this.rows.values[327], this.rows.values[328], this.rows.values[333], this.rows.values[334], this.rows.values[341], this.rows.values[342], this.rows.values[350], this.rows.values[351], this.rows.values[359], this.rows.values[360], this.rows.values[362], this.rows.values[364], this.rows.values[369], this.rows.values[370], this.rows.values[371], this.rows.values[373], this.rows.values[380], this.rows.values[381], this.rows.values[382], this.rows.values[397], this.rows.values[398], this.rows.values[399], this.rows.values[400], this.rows.values[401], this.rows.values[402], this.rows.values[403], this.rows.values[404], this.rows.values[431]};
        // goryeo also lists its indices in ascending order. goryeo[1] is rows.values[4] and
        // goryeo[3] is rows.values[11]. If the bank holds fewer rows than the largest index listed
        // here, construction stops before any later category is assigned.
        this.goryeo = new String[][]{this.rows.values[2], this.rows.values[4], this.rows.values[5], this.rows.values[11], this.rows.values[12], this.rows.values[13], this.rows.values[36], this.rows.values[43], this.rows.values[45], this.rows.values[62], this.rows.values[71], this.rows.values[85], this.rows.values[89], this.rows.values[96], this.rows.values[105], this.rows.values[106], this.rows.values[108], this.rows.values[111], this.rows.values[120], this.rows.values[121], this.rows.values[128], this.rows.values[135], this.rows.values[146], this.rows.values[147], this.rows.values[148], this.rows.values[165], this.rows.values[166], this.rows.values[167], this.rows.values[177], this.rows.values[178], this.rows.values[182], this.rows.values[190], this.rows.values[191], this.rows.values[194], this.rows.values[198], this.rows.values[199], this.rows.values[202], this.rows.values[203], this.rows.values[213], this.rows.values[225], this.rows.values[226], this.rows.values[227], this.rows.values[228], this.rows.values[231], this.rows.values[237], this.rows.values[238], this.rows.values[245], this.rows.values[246], this.rows.values[250], this.rows.values[251], this.rows.values[256], this.rows.values[257], this.rows.values[271], this.rows.values[272], this.rows.values[273], this.rows.values[274], this.rows.values[275], this.rows.values[296], this.rows.values[297], this.rows.values[299], this.rows.values[311], this.rows.values[320], this.rows.values[352], this.rows.values[353], this.rows.values[361], this.rows.values[365], this.rows.values[372], this.rows.values[383], this.rows.values[384], this.rows.values[385], this.rows.values[395], this.rows.values[406], this.rows.values[419], this.rows.values[420], this.rows.values[421], this.rows.values[422], this.rows.values[426], this.rows.values[427], this.rows.values[428]};
        // earlyJoseon[0] is rows.values[22], because the list starts at 22. Changing an element of
        // earlyJoseon[0] therefore changes the row stored at bank index 22.
        this.earlyJoseon = new String[][]{this.rows.values[22], this.rows.values[23], this.rows.values[24], this.rows.values[28], this.rows.values[30], this.rows.values[33], this.rows.values[34], this.rows.values[44], this.rows.values[81], this.rows.values[86], this.rows.values[90], this.rows.values[94], this.rows.values[95], this.rows.values[110], this.rows.values[122], this.rows.values[123], this.rows.values[127], this.rows.values[160], this.rows.values[161], this.rows.values[173], this.rows.values[183], this.rows.values[195], this.rows.values[218], this.rows.values[221], this.rows.values[224], this.rows.values[239], this.rows.values[255], this.rows.values[270], this.rows.values[280], this.rows.values[281], this.rows.values[282], this.rows.values[283], this.rows.values[284], this.rows.values[293], this.rows.values[294], this.rows.values[309], this.rows.values[310], this.rows.values[312], this.rows.values[325], this.rows.values[335], this.rows.values[336], this.rows.values[346], this.rows.values[386], this.rows.values[390], this.rows.values[407], this.rows.values[408], this.rows.values[409], this.rows.values[410], this.rows.values[430], this.rows.values[432], this.rows.values[437], this.rows.values[438], this.rows.values[439], this.rows.values[440], this.rows.values[441]};
        // lateJoseon[5] is rows.values[19]: the list runs 3, 7, 8, 14, 15, 19. That is the same
        // array object as openingToAnnexation[3], where the list runs 10, 16, 17, 19. Code that
        // counts rows across categories counts this row twice.
        this.lateJoseon = new String[][]{this.rows.values[3], this.rows.values[7], this.rows.values[8], this.rows.values[14], this.rows.values[15], this.rows.values[19], this.rows.values[37], this.rows.values[39], this.rows.values[46], this.rows.values[53], this.rows.values[61], this.rows.values[63], this.rows.values[67], this.rows.values[72], this.rows.values[74], this.rows.values[78], this.rows.values[83], this.rows.values[99], this.rows.values[107], this.rows.values[109], this.rows.values[112], this.rows.values[113], this.rows.values[114], this.rows.values[115], this.rows.values[116], this.rows.values[117], this.rows.values[136], this.rows.values[141], this.rows.values[142], this.rows.values[143], this.rows.values[144], this.rows.values[154], this.rows.values[155], this.rows.values[156], this.rows.values[159], this.rows.values[185], this.rows.values[188], this.rows.values[189], this.rows.values[196], this.rows.values[197], this.rows.values[200], this.rows.values[201], this.rows.values[207], this.rows.values[208], this.rows.values[217], this.rows.values[219], this.rows.values[236], this.rows.values[240], this.rows.values[241], this.rows.values[247], this.rows.values[248], this.rows.values[252], this.rows.values[258], this.rows.values[259], this.rows.values[260], this.rows.values[279], this.rows.values[285], this.rows.values[302], this.rows.values[303], this.rows.values[304], this.rows.values[313], this.rows.values[314], this.rows.values[315], this.rows.values[323], this.rows.values[324], this.rows.values[344], this.rows.values[347], this.rows.values[348], this.rows.values[366], this.rows.values[367], this.rows.values[374], this.rows.values[375], this.rows.values[387], this.rows.values[389], this.rows.values[405], this.rows.values[417], this.rows.values[418], this.rows.values[433]};
        // Index 19 is also listed under lateJoseon, so that one row is reachable from both categories
        // and an edit through either shows in the other.
        this.openingToAnnexation = new String[][]{this.rows.values[10], this.rows.values[16], this.rows.values[17], this.rows.values[19], this.rows.values[25], this.rows.values[26], this.rows.values[41], this.rows.values[42], this.rows.values[47], this.rows.values[48], this.rows.values[60], this.rows.values[73], this.rows.values[91], this.rows.values[92], this.rows.values[97], this.rows.values[124], this.rows.values[137], this.rows.values[138], this.rows.values[140], this.rows.values[150], this.rows.values[151], this.rows.values[164], this.rows.values[176], this.rows.values[179], this.rows.values[180], this.rows.values[181], this.rows.values[186], this.rows.values[187], this.rows.values[223], this.rows.values[233], this.rows.values[249], this.rows.values[261], this.rows.values[262], this.rows.values[286], this.rows.values[291], this.rows.values[305], this.rows.values[321], this.rows.values[331], this.rows.values[337], this.rows.values[339], this.rows.values[349], this.rows.values[354], this.rows.values[355], this.rows.values[356], this.rows.values[357], this.rows.values[358], this.rows.values[377], this.rows.values[378], this.rows.values[379], this.rows.values[412], this.rows.values[413], this.rows.values[424], this.rows.values[425], this.rows.values[434], this.rows.values[435], this.rows.values[436], this.rows.values[442], this.rows.values[445]};
        // colonialPeriod ends with indices 443 and 444. Its last position,
        // colonialPeriod[colonialPeriod.length - 1], is rows.values[444].
        this.colonialPeriod = new String[][]{this.rows.values[20], this.rows.values[21], this.rows.values[40], this.rows.values[49], this.rows.values[54], this.rows.values[55], this.rows.values[64], this.rows.values[65], this.rows.values[79], this.rows.values[80], this.rows.values[100], this.rows.values[118], this.rows.values[131], this.rows.values[132], this.rows.values[158], this.rows.values[162], this.rows.values[163], this.rows.values[169], this.rows.values[174], this.rows.values[184], this.rows.values[192], this.rows.values[205], this.rows.values[211], this.rows.values[212], this.rows.values[214], this.rows.values[229], this.rows.values[254], this.rows.values[287], this.rows.values[288], this.rows.values[306], this.rows.values[307], this.rows.values[308], this.rows.values[316], this.rows.values[322], this.rows.values[326], this.rows.values[338], this.rows.values[376], this.rows.values[388], this.rows.values[393], this.rows.values[394], this.rows.values[414], this.rows.values[443], this.rows.values[444]};
        // modern is the last field assigned, so it becomes groups[7]. modern[0] is rows.values[9].
        this.modern = new String[][]{this.rows.values[9], this.rows.values[29], this.rows.values[31], this.rows.values[38], this.rows.values[76], this.rows.values[84], this.rows.values[88], this.rows.values[101], this.rows.values[119], this.rows.values[139], this.rows.values[145], this.rows.values[149], this.rows.values[206], this.rows.values[209], this.rows.values[210], this.rows.values[220], this.rows.values[230], this.rows.values[253], this.rows.values[263], this.rows.values[289], this.rows.values[290], this.rows.values[332], this.rows.values[343], this.rows.values[345], this.rows.values[368], this.rows.values[411], this.rows.values[415], this.rows.values[416], this.rows.values[423], this.rows.values[429]};
        // All categories in one array, in the order of the fields above
        this.groups = new String[][][]{this.prehistoric, this.ancient, this.goryeo, this.earlyJoseon, this.lateJoseon, this.openingToAnnexation, this.colonialPeriod, this.modern};
        // table is declared without an initializer, so it would otherwise stay null. Setting it to
        // an empty array here makes a column read before setTable fail with
        // ArrayIndexOutOfBoundsException rather than NullPointerException.
        this.table = new String[][]{};
    }
}

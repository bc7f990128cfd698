/*
 * Maps string names to int identifiers through public static fields of an abstract class that
 * declares no methods, so callers read each value as StringResourceIds.name and never need an
 * instance. The fields are listed in name order, and their values rise strictly with that order
 * from 2131755035 to 2131755704, so no two names share a value. Runs of consecutive values are
 * broken by gaps whose numbers no field here holds. No field is final: each read happens at run
 * time, an assignment anywhere changes the value every later reader sees, and none can serve as a
 * switch case label.
 */
package app.res;

/**
 * String resource identifiers.
 */
public abstract class StringResourceIds {

    /**
     * Lowest value in the class; each field from here through alipay_app_not_installed is exactly
     * one more than the field above it, so those 138 fields fill 2131755035 to 2131755172 without
     * a gap.
     */
    public static int about_app_name = 2131755035;
    /**
     * Each initializer runs once when the class is initialized, and no code in the class writes
     * the fields again, so any later change to a value comes from outside it.
     */
    public static int about_auto_renew_agreement = 2131755036;
    public static int about_contact_us = 2131755037;
    public static int about_current_version = 2131755038;
    public static int about_icp_label = 2131755039;
    public static int about_icp_number = 2131755040;
    public static int about_member_agreement = 2131755041;
    public static int about_privacy_policy = 2131755042;
    public static int about_us = 2131755043;
    public static int about_user_agreement = 2131755044;
    public static int accessibility_service_description = 2131755045;
    public static int account_cancel = 2131755046;
    public static int action_contact_support = 2131755047;
    public static int action_go_plaza = 2131755048;
    public static int action_go_settings = 2131755049;
    public static int action_go_theater = 2131755050;
    public static int action_open_creator = 2131755051;
    public static int action_refresh_now = 2131755052;
    /**
     * The agc_ run takes the 59 consecutive values 2131755053 through 2131755111, one per field,
     * with suffixes in ascending hexadecimal text order; the agc_plugin_ run starts immediately
     * after at 2131755112.
     */
    public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131755053;
    public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131755054;
    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131755055;
    public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131755056;
    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131755057;
    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131755058;
    /**
     * Seventh agc_ field, and its suffix appears only in this run: the seventh agc_plugin_ field
     * carries 20C39C42... instead, so pairing the two runs by position gives different suffixes
     * here, even though both runs line up again at the eighth field.
     */
    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131755059;
    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131755060;
    public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131755061;
    public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131755062;
    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131755063;
    public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131755064;
    public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131755065;
    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131755066;
    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131755067;
    public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131755068;
    public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131755069;
    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131755070;
    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131755071;
    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131755072;
    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131755073;
    public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131755074;
    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131755075;
    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131755076;
    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131755077;
    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131755078;
    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131755079;
    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131755080;
    public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131755081;
    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131755082;
    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131755083;
    public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131755084;
    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131755085;
    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131755086;
    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131755087;
    public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131755088;
    public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131755089;
    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131755090;
    public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131755091;
    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131755092;
    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131755093;
    public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131755094;
    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131755095;
    public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131755096;
    /**
     * No agc_plugin_ field carries this suffix; from the next field on, each agc_ entry sits one
     * place further into its run than the agc_plugin_ entry with the same suffix, e.g. BBDF9F07...
     * is 46th here and 45th there.
     */
    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131755097;
    public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131755098;
    public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131755099;
    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131755100;
    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131755101;
    public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131755102;
    public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131755103;
    public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131755104;
    /**
     * Another suffix absent from the agc_plugin_ run, where DA2F073E..., found only there, takes
     * the matching slot, so the one-place offset that began after B9EAB77A... is unchanged past
     * this point.
     */
    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131755105;
    public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131755106;
    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131755107;
    public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131755108;
    /**
     * Also absent from the agc_plugin_ run; after it the offset grows to two, so F8EBEB2E... is
     * 58th among agc_ fields but 56th among agc_plugin_ fields.
     */
    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131755109;
    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131755110;
    /**
     * Last agc_ field at 2131755111; its agc_plugin_ twin is 57 higher at 2131755168.
     */
    public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131755111;
    /**
     * Run of 57 fields at 2131755112 through 2131755168, sorted the same way as the agc_ run; 55
     * suffixes occur in both runs. The difference between an agc_plugin_ value and the agc_ value
     * with the same suffix is 59 up to B6785584..., 58 from BBDF9F07... through EE001E9D..., and
     * 57 for the last two, e.g. 2131755112 minus 2131755053 gives 59 for 02CAC09A....
     */
    public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131755112;
    public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131755113;
    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131755114;
    public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131755115;
    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131755116;
    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131755117;
    /**
     * Suffix found only in the agc_plugin_ run; the agc_ run has 1F79ACBA... in the seventh place
     * instead.
     */
    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131755118;
    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131755119;
    public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131755120;
    public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131755121;
    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131755122;
    public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131755123;
    public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131755124;
    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131755125;
    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131755126;
    public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131755127;
    public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131755128;
    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131755129;
    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131755130;
    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131755131;
    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131755132;
    public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131755133;
    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131755134;
    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131755135;
    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131755136;
    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131755137;
    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131755138;
    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131755139;
    public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131755140;
    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131755141;
    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131755142;
    public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131755143;
    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131755144;
    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131755145;
    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131755146;
    public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131755147;
    public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131755148;
    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131755149;
    public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131755150;
    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131755151;
    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131755152;
    public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131755153;
    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131755154;
    public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131755155;
    public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131755156;
    public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131755157;
    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131755158;
    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131755159;
    public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131755160;
    public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131755161;
    public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131755162;
    /**
     * Second suffix found only in this run, sitting where the agc_ run has D96112F0....
     */
    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131755163;
    public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131755164;
    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131755165;
    public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131755166;
    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131755167;
    /**
     * Ends the agc_plugin_ run; agree takes the very next value, 2131755169, so both agc runs sit
     * inside the gapless block that starts at about_app_name.
     */
    public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131755168;
    public static int agree = 2131755169;
    public static int agree_and_enter = 2131755170;
    public static int agree_privacy_required = 2131755171;
    /**
     * Closes the first gapless block at 2131755172; app_name comes next at 2131755178, so
     * 2131755173 through 2131755177 belong to no field here.
     */
    public static int alipay_app_not_installed = 2131755172;
    /**
     * Opens a three-value block, 2131755178 to 2131755180, shared by app_name and the two
     * app_privacy_ fields.
     */
    public static int app_name = 2131755178;
    public static int app_privacy_confuse_info = 2131755179;
    public static int app_privacy_info = 2131755180;
    /**
     * 2131755181 through 2131755185 are skipped before this value, and 20 more, 2131755187 through
     * 2131755206, before camera_permission_required.
     */
    public static int binge_fragment_placeholder = 2131755186;
    public static int camera_permission_required = 2131755207;
    public static int cancel = 2131755208;
    public static int cannot_create_photo_file = 2131755209;
    /**
     * From here the last three digits go 214, 215, 216, then 219, 220, 221, then 224, 225, so gaps
     * of two to four numbers separate these short runs.
     */
    public static int clear_cache = 2131755214;
    public static int clear_cache_size = 2131755215;
    public static int clear_cache_success = 2131755216;
    public static int collapse = 2131755219;
    public static int continue_play = 2131755220;
    public static int currency_symbol = 2131755221;
    public static int delete = 2131755224;
    public static int delete_failed = 2131755225;
    /**
     * Starts a block of 14 consecutive values, 2131755228 through 2131755241, which covers every
     * dialog_ and drama_ field.
     */
    public static int dialog_enter_app_info = 2131755228;
    public static int dialog_enter_app_user_privacy = 2131755229;
    public static int dialog_enter_app_user_privacy_new = 2131755230;
    public static int drama = 2131755231;
    public static int drama_all_finished = 2131755232;
    public static int drama_cannot_skip_unlock = 2131755233;
    public static int drama_first_episode = 2131755234;
    public static int drama_first_episode_already = 2131755235;
    public static int drama_last_episode = 2131755236;
    public static int drama_last_episode_already = 2131755237;
    public static int drama_no_more_content = 2131755238;
    public static int drama_off_shelf = 2131755239;
    public static int drama_off_shelf_recommend = 2131755240;
    public static int drama_play_finished_recommend = 2131755241;
    public static int edit = 2131755243;
    /**
     * The error_ fields do not form one run: 2131755249 has no field, so this one stands apart
     * from the four at 2131755250 through 2131755254.
     */
    public static int error_data_load_retry = 2131755248;
    public static int error_network_check = 2131755250;
    public static int error_network_check_alt = 2131755251;
    public static int error_network_check_link = 2131755252;
    public static int error_network_no_connection = 2131755253;
    public static int error_service_maintenance = 2131755254;
    /**
     * A single value, 2131755256, with gaps on both sides: 2131755255 and 2131755257 through
     * 2131755260 hold no field.
     */
    public static int exit = 2131755256;
    public static int favorite = 2131755261;
    public static int favorite_failed = 2131755262;
    /**
     * 2131755263 through 2131755265 are skipped before this field, and two more before
     * fullscreen_watch at 2131755269.
     */
    public static int follow = 2131755266;
    public static int fullscreen_watch = 2131755269;
    public static int history = 2131755273;
    public static int history_empty_hint = 2131755274;
    /**
     * After 2131755282 the next value is 2131755305, leaving 22 numbers unused by this class.
     */
    public static int home = 2131755282;
    /**
     * Opens a block of 15 consecutive values ending at logout, 2131755319, which holds every
     * like_, loading_ and login_ field.
     */
    public static int like = 2131755305;
    public static int like_failed = 2131755306;
    public static int loading_in_progress = 2131755307;
    public static int loading_network_wait = 2131755308;
    public static int login_country_code = 2131755309;
    public static int login_enter_phone = 2131755310;
    public static int login_enter_verify_code = 2131755311;
    public static int login_expired = 2131755312;
    public static int login_failed = 2131755313;
    public static int login_get_verify_code = 2131755314;
    public static int login_tap_to_login = 2131755315;
    public static int login_title = 2131755316;
    public static int login_verify_code_failed = 2131755317;
    public static int login_verify_code_sent = 2131755318;
    public static int logout = 2131755319;
    /**
     * 43 numbers, 2131755320 through 2131755362, lie between logout and this field; from here nine
     * consecutive values run to mine_message_board at 2131755371.
     */
    public static int member_expire_time = 2131755363;
    public static int member_not_opened = 2131755364;
    public static int member_renew = 2131755365;
    public static int message_center_title = 2131755366;
    public static int message_detail_title = 2131755367;
    public static int message_system_footer = 2131755368;
    public static int messages_section = 2131755369;
    public static int mine = 2131755370;
    public static int mine_message_board = 2131755371;
    /**
     * 69 numbers, 2131755372 through 2131755440, are skipped before this field.
     */
    public static int network_error_default = 2131755441;
    public static int no_messages = 2131755442;
    /**
     * Nine numbers, 2131755443 through 2131755451, go unused before this field, which opens nine
     * consecutive values ending at placeholder_price, 2131755460.
     */
    public static int pay_alipay = 2131755452;
    public static int pay_failed_retry = 2131755453;
    public static int pay_open_now = 2131755454;
    public static int pay_order_query_failed = 2131755455;
    public static int pay_success = 2131755456;
    public static int pay_wechat = 2131755457;
    public static int personal_info_list = 2131755458;
    public static int personalized_recommend = 2131755459;
    public static int placeholder_price = 2131755460;
    /**
     * Four numbers, 2131755461 through 2131755464, go unused after placeholder_price; popup_later
     * and press_again_to_exit then take two consecutive values.
     */
    public static int popup_later = 2131755465;
    public static int press_again_to_exit = 2131755466;
    /**
     * Starts 14 consecutive values, 2131755469 through 2131755482, covering every push_ field.
     */
    public static int push_jump_exit_browse_mode = 2131755469;
    public static int push_jump_exit_teen_mode = 2131755470;
    public static int push_notification = 2131755471;
    public static int push_notification_desc = 2131755472;
    public static int push_notify_badge_new = 2131755473;
    public static int push_notify_benefit_gift_desc = 2131755474;
    public static int push_notify_benefit_gift_title = 2131755475;
    public static int push_notify_benefit_hot_desc = 2131755476;
    public static int push_notify_benefit_hot_title = 2131755477;
    public static int push_notify_close = 2131755478;
    public static int push_notify_enable_now = 2131755479;
    public static int push_notify_title_highlight = 2131755480;
    public static int push_notify_title_prefix = 2131755481;
    public static int push_notify_title_suffix = 2131755482;
    /**
     * The readme_ and recharge_ fields share one gapless block from 2131755485 to 2131755494, and
     * reject continues it at 2131755495.
     */
    public static int readme_agree_hint = 2131755485;
    public static int readme_confuse_title = 2131755486;
    public static int readme_explore_only_action = 2131755487;
    public static int readme_welcome = 2131755488;
    public static int recharge_agreement_hint = 2131755489;
    public static int recharge_benefit_free_watch = 2131755490;
    public static int recharge_benefit_hd = 2131755491;
    public static int recharge_benefit_no_ad = 2131755492;
    public static int recharge_benefit_support = 2131755493;
    public static int recharge_member_title = 2131755494;
    public static int reject = 2131755495;
    public static int reward_task_param_error = 2131755497;
    public static int rewards = 2131755498;
    /**
     * Four numbers sit between rewards at 2131755498 and this field, and four more, 2131755504
     * through 2131755507, before select_all.
     */
    public static int search_input_hint = 2131755503;
    public static int select_all = 2131755508;
    public static int select_episode = 2131755509;
    /**
     * Largest gap in the class: 95 numbers, 2131755510 through 2131755604, separate select_episode
     * from this field.
     */
    public static int settings = 2131755605;
    public static int share = 2131755606;
    public static int speed_label = 2131755613;
    /**
     * 24 numbers are skipped before this field, which opens a block of ten consecutive values
     * ending at third_party_share_list, 2131755647.
     */
    public static int system_message = 2131755638;
    public static int system_message_list_title = 2131755639;
    public static int teen_mode_agree_enter = 2131755640;
    public static int teen_mode_cannot_unlock = 2131755641;
    public static int teen_mode_enter_password = 2131755642;
    public static int teen_mode_exit = 2131755643;
    public static int teen_mode_password_mismatch = 2131755644;
    public static int teen_mode_password_wrong = 2131755645;
    public static int teen_mode_title = 2131755646;
    public static int third_party_share_list = 2131755647;
    /**
     * Five numbers, 2131755648 through 2131755652, are unused before this field, which pairs with
     * unlike_failed as two consecutive values.
     */
    public static int unfavorite_failed = 2131755653;
    public static int unlike_failed = 2131755654;
    /**
     * Preceded by 39 unused numbers, 2131755655 through 2131755693; the next field,
     * vip_benefits_title, is three higher at 2131755697.
     */
    public static int vevod_video_bottom_bar_card_speed_desc = 2131755694;
    /**
     * The vip_ fields fill the six consecutive values 2131755697 through 2131755702.
     */
    public static int vip_benefits_title = 2131755697;
    public static int vip_center = 2131755698;
    public static int vip_select_tier = 2131755699;
    public static int vip_subscribe_record = 2131755700;
    public static int vip_subscribing = 2131755701;
    public static int vip_unlock_all = 2131755702;
    /**
     * Highest value in the class; 2131755703 has no field, so this entry sits two above
     * vip_unlock_all.
     */
    public static int welfare_center = 2131755704;
}

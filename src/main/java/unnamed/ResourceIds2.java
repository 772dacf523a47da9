/*
 * Gives readable names to integer view ids, grouped in the nested Id class. The values are
 * literal, so each one only finds a view if it equals the id the resource build assigned to that
 * view, and the two must be changed together.
 */
package unnamed;

public final class ResourceIds2 {
    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it. Changing a value therefore means recompiling those classes as well.
     */
    public static final class Id {
        public static final int action_container = 2131427345;
        public static final int action_divider = 2131427347;
        public static final int action_image = 2131427348;
        public static final int action_text = 2131427356;
        public static final int actions = 2131427357;
        public static final int async = 2131427377;
        public static final int blocking = 2131427386;
        public static final int chronometer = 2131427454;
        public static final int forever = 2131427536;
        public static final int ghost_view = 2131427538;
        public static final int icon = 2131427563;
        public static final int icon_group = 2131427565;
        public static final int info = 2131427579;
        public static final int italic = 2131427589;
        public static final int line1 = 2131427602;
        public static final int line3 = 2131427603;
        public static final int normal = 2131427628;
        public static final int notification_background = 2131427629;
        public static final int notification_main_column = 2131427630;
        public static final int notification_main_column_container = 2131427631;
        public static final int parent_matrix = 2131427643;
        public static final int right_icon = 2131427700;
        public static final int right_side = 2131427701;
        public static final int save_image_matrix = 2131427705;
        public static final int save_non_transition_alpha = 2131427706;
        public static final int save_scale_type = 2131427707;
        public static final int tag_transition_group = 2131427802;
        public static final int text = 2131427803;
        public static final int text2 = 2131427805;
        public static final int time = 2131427840;
        public static final int title = 2131427844;
        public static final int transition_current_scene = 2131427859;
        public static final int transition_layout_save = 2131427860;
        public static final int transition_position = 2131427861;
        public static final int transition_scene_layoutid_cache = 2131427862;
        public static final int transition_transform = 2131427863;
    }
}

/*
 * Describes a membership level and the user's growth points. The rules field nests the same type
 * to list levels with their growth ranges, so one response holds both the current state and the
 * level table.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class MemberResult implements Serializable {

    public int user_level;

    public String user_name;

    public String short_name;

    public String name;

    public String color;

    public String img_path;

    public int growth;

    public int next_level;

    public String next_name;

    public int growth_num_start;

    public int growth_num_end;

    public int select_level;

    public String select_name;

    public int sort;

    public int growth_num;

    public int is_max_level;

    /**
     * Recursive: each rule entry is itself a MemberResult and could carry its own rules list.
     */
    public List<MemberResult> rules;
}

/*
 * Holds a list of tags, each carrying both tag_id/tag_name and tagid/name fields, plus score
 * detail text and an integer service score.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

public class CustomerOrderCommentGetCancellistResult {
    public List<Tag> tags;
    public class Tag {
        public String sort;
        public String tag_id;
        public String tag_name;
        public String tag_value;
        public String tagid;
        public String name;
    }

    public String score_detail;
    public int service_score;

}

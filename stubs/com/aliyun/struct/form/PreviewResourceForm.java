/** Stand-in for the Aliyun short-video SDK: a paster group as served by the paster list URL. */
package com.aliyun.struct.form;

import java.util.ArrayList;
import java.util.List;

public class PreviewResourceForm {
    private List<PreviewPasterForm> pasterList = new ArrayList<>();

    public List<PreviewPasterForm> getPasterList() {
        return pasterList;
    }
}

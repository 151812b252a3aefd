/*
 * Wraps a list of FirstBean under the name results.
 */
package yk.videochat.bean;

import java.util.List;

public class GirlData {
    private List<FirstBean> results;

    public List<FirstBean> getResults() {
        return results;
    }
}

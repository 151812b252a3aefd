/*
 * Runs one task. The presenter must implement publishTask, the model's doPublishTask takes the
 * same task and user ids in the same order and emits a TaskBean, and the view receives that bean.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;

public interface SimpleTaskContract {
    abstract class SimpleTaskPresenter extends BasePresenter<SimpleTaskView, SimpleTaskModel> {
        public abstract void publishTask(int taskId, int userId);
    }

    interface SimpleTaskView extends BaseView {
        void showTaskResult(TaskBean taskBean);
    }

    interface SimpleTaskModel extends BaseModel {
        Observable<TaskBean> doPublishTask(int taskId,int userId);
    }
}

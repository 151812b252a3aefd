/*
 * Publishes tasks. The presenter must implement loading a FirstBean list, sharing, and publishing.
 * The model supplies each as an Observable, and the view shows the list or a TaskBean result.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.FirstBean;
import yk.videochat.bean.TaskBean;

public interface TaskPublishContract {
    abstract class TaskPublishPresenter extends BasePresenter<TaskPublishView, TaskPublishModel> {
        /**
         * authorPublish is not a model argument; getListData takes a user id and a page instead.
         */
        public abstract void loadListData(int userId, int authorPublish);
        public abstract void shareVideo(int taskId, String id);
        /**
         * userId comes first here, while doPublishTask takes taskId first.
         */
        public abstract void publishTask(int userId, int isAuthorPublish);
    }

    interface TaskPublishView extends BaseView {
        void showListData(List<FirstBean> list);

        void showTaskResult(TaskBean taskBean);
    }

    interface TaskPublishModel extends BaseModel {
        Observable<TaskBean> doPublishTask(int taskId, int userId);

        Observable<List<FirstBean>> getListData(int userId, int page);

        Observable<Boolean> addShareVideo(int taskId, String diaryId);
    }
}

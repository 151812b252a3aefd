/** Stand-in for the app's backend server: the records it keeps, with the JSON field names of the client's beans. */
package videochat.server;

import java.util.ArrayList;
import java.util.List;

class Beans {

    /** UserEasyBean; the counters are filled in when the user is sent. */
    static class User {
        int id;
        String uid, username, nickname, synopsis, avatar;
        int sex;
        String fid, gid, password, email, mobile, location, did, hobby, birthday;
        int fans, followers, points, postBigNum, postSmallNum, vip, looknum, sharenum, limitsize;
        transient String refer;
    }

    /** VideoEntity. */
    static class Post {
        String id;
        int userId;
        String uid, url, preurl, title, content;
        int direction, classify;
        String classifyName, avatar, username, location;
        int commentNum, praiseNum, shareNum, lookNum, music;
        String musicinfo, musicicon, duration;
        int isad, adid, vip, type, language, isPrivate, allowcomment;
        String createAt;
    }

    /** CommentBean; cid is the parent comment of a reply. */
    static class Comment {
        String id;
        int uid;
        String username, avatar, comment, createAt;
        int praiseNum;
        String pid, cid;
        int type;
    }

    static class Music {
        int id;
        String name, author, url, icon, duration, synopsis;
        int usenum, type, isuser, uid;
    }

    static class Channel {
        int id;
        String cname, arname;
    }

    static class Product {
        int id;
        String title, content, icon, url, btntext;
    }

    static class Ad {
        int id, adtype;
        String url, title, icon;
    }

    static class Task {
        int id;
        String name, subtitle;
        int point, limit, finishnum;
    }

    static class Finish {
        int tid, num;

        Finish(int tid, int num) {
            this.tid = tid;
            this.num = num;
        }
    }

    static class TaskEntity {
        List<Task> tasklist = new ArrayList<>();
        List<Finish> finish = new ArrayList<>();
    }

    static class Gift {
        int id;
        String name, namear, icon;
        int point;
    }

    static class GiftOrder {
        int id;
        String username, avatar;
        int point;
    }

    /** Lottery prize: points credited to the winner, weight of the draw. */
    static class Prize {
        int id;
        String name, namear, icon;
        int points, weight;
    }

    static class LuckData {
        int id;
        String msg;
    }

    static class LotteryLog {
        String username, lname;
    }

    static class Exchange {
        int id;
        String name;
        int money, points;
        String remark, icon;
    }

    /** Pricelist; points is what a paid order of this SKU credits. */
    static class Price {
        String title, price, discount, gpId;
        int points;
    }

    static class Order {
        String id, productid, state, gporderid, token;
        int uid;
    }

    static class PointFlow {
        String name, createtime;
        int point, type;
        transient int uid;
    }

    /** NotificationBean / MyNotificationBean. */
    static class Notice {
        int id;
        String content, createtime;
        int isread;
        transient int uid;
    }

    static class TopPost {
        Post post;
        int pos, clsid;
        transient String pid, country;
    }

    static class Report {
        int uid, ruid, type;
        String username, pid, msg, createtime;
    }
}

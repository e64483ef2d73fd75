/*
 * Holds one comment parsed from JSON: its text, counters, like and dislike state, and at most one
 * nested reply. The constructor keeps the raw JSON and fills every field with a default through
 * reset. parse then overwrites only the keys that are present, so absent keys leave id at "0",
 * counts at 0 and strings empty. The like and dislike helpers set a count from a value the caller
 * passes, not from the stored one.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {

    String date;
    String author;
    String hashSender;
    String id;
    int owner;
    int replies;
    int likes;
    int dislikes;
    boolean liked;
    boolean disliked;
    String avatar;
    String avatarUrl;

    JSONObject json;

    public Comment(JSONObject jsonObject, boolean isReply) {
        json = jsonObject;
        // reset must run first because parse assigns only keys that exist; swapping them would
        // wipe parsed values.
        reset();
        parse(jsonObject, isReply);
    }

    /**
     * Stays null unless a top-level comment carries "comment_replies"; reset does not clear it.
     */
    public CommentReply commentReplies;
    public String comment;

    /**
     * Keys are read in a fixed order inside one try. A type mismatch, such as "likes":"many",
     * makes getInt throw, so likes and every key read after it keep their previous values.
     * getString accepts numbers as text.
     */
    public void parse(JSONObject jsonInput, boolean isReply) {
        try {
            if (jsonInput.has("id")) {
                this.id = jsonInput.getString("id");
            }
            if (jsonInput.has("comment")) {
                comment = jsonInput.getString("comment");
            }
            if (jsonInput.has("date")) {
                date = jsonInput.getString("date");
            }
            if (jsonInput.has("hash_sender")) {
                hashSender = jsonInput.getString("hash_sender");
            }
            if (jsonInput.has("likes")) {
                likes = jsonInput.getInt("likes");
            }
            if (jsonInput.has("dislikes")) {
                dislikes = jsonInput.getInt("dislikes");
            }
            if (jsonInput.has("liked")) {
                liked = jsonInput.getBoolean("liked");
            }
            if (jsonInput.has("disliked")) {
                disliked = jsonInput.getBoolean("disliked");
            }
            if (jsonInput.has("owner")) {
                owner = jsonInput.getInt("owner");
            }
            if (jsonInput.has("replies")) {
                replies = jsonInput.getInt("replies");
            }
            // Replies are read only for top-level comments; isReply is false here, so
            // CommentReply.parse does fill its fields.
            if (!isReply) {
                if (jsonInput.has("comment_replies")) {
                    commentReplies = new CommentReply(jsonInput.getJSONObject("comment_replies"), isReply);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void reset() {
        comment = "";
        date = "";
        hashSender = "";
        author = "";
        id = "0";
        owner = 0;
        likes = 0;
        dislikes = 0;
        replies = 0;
        liked = false;
        disliked = false;
        avatar = "";
        avatarUrl = "";
    }

    public String getComment() {
        return comment;
    }

    public CommentReply getCommentReplies() {
        return commentReplies;
    }

    public String getDate() {
        return date;
    }

    public String getHashSender() {
        return hashSender;
    }

    public String getId() {
        return id;
    }

    public int getOwner() {
        return owner;
    }

    public int getRepliesCount() {
        return replies;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    /**
     * The result comes from the argument, not the stored count: incrementLikes(5) stores and
     * returns 6 whatever likes held before. The other three helpers work the same way.
     */
    public int incrementLikes(int likes) {
        return this.likes = likes + 1;
    }

    public int incrementDislikes(int dislikes) {
        return this.dislikes = dislikes + 1;
    }

    public int decrementLikes(int likes) {
        return this.likes = likes - 1;
    }

    public int decrementDislikes(int dislikes) {
        return this.dislikes = dislikes - 1;
    }

    public class CommentReply {
        public String id;
        public String hashSender;
        public String date;
        public String comment;
        public String author;
        public String avatar;
        public int owner;

        /**
         * parse fills fields only when isReply is false; otherwise the reply keeps reset's
         * defaults.
         */
        public CommentReply(JSONObject jsonInput, boolean isReply) {
            reset();
            parse(jsonInput, isReply);
        }

        /**
         * author and avatar receive only these defaults, since parse never reads them.
         */
        public void reset() {
            comment = "";
            owner = 0;
            date = "";
            hashSender = "";
            author = "";
            avatar = "";
            id = "0";
        }

        public void parse(JSONObject jsonInput, boolean isReply) {
            if (!isReply) {
                try {
                    if (jsonInput.has("comment")) {
                        comment = jsonInput.getString("comment");
                    }
                    if (jsonInput.has("id")) {
                        id = jsonInput.getString("id");
                    }
                    if (jsonInput.has("date")) {
                        date = jsonInput.getString("date");
                    }
                    if (jsonInput.has("owner")) {
                        owner = jsonInput.getInt("owner");
                    }
                    if (jsonInput.has("hash_sender")) {
                        hashSender = jsonInput.getString("hash_sender");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getId() {
            return id;
        }

        public String getHashSender() {
            return hashSender;
        }

        public String getDate() {
            return date;
        }

        public String getComment() {
            return comment;
        }

        public int getOwner() {
            return owner;
        }
    }
}

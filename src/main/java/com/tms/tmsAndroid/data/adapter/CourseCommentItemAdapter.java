/*
 * Chat-style adapter for course comments. Items live in the adapter's own list, which only
 * addItems fills. getItemViewType tags each item with its item type, adding 100 when the comment
 * belongs to the current user. onCreateViewHolder maps that code to a left or right layout, and
 * onBindViewHolder binds through the holder and wires the long-click callbacks.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.holder.AbstartViewHolder;
import com.tms.tmsAndroid.data.holder.CourseCommentNormalHolder;
import com.tms.tmsAndroid.data.holder.CourseCommentPresenterHolder;
import com.tms.tmsAndroid.data.model.CourseCommentItemVo;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentItemAdapter extends BaseQuickAdapter<CourseCommentItemVo, BaseViewHolder> {

    /**
     * Kept separate from BaseQuickAdapter's data list; the item count, view types and binding all
     * read this list instead.
     */
    private List<CourseCommentItemVo> items = new ArrayList<>();

    private LayoutInflater inflater;
    private String currentUserId;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CourseCommentItemVo itemVo = items.get(position);
        int type = itemVo.getItemType();
        // Example: an item of type 2 written by currentUserId yields 102, the right-hand presenter
        // layout. A null currentUserId never matches, so every item keeps its raw type.
        if (currentUserId != null && currentUserId.equals(itemVo.getUserId())) {
            type = type + 100;
        } else {
            type = items.get(position).getItemType();
        }
        return type;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private OnItemLongClickListener longClickListener;

    // 定义接口
    public interface OnItemLongClickListener {
        /**
         * Receives the item for the bound position together with the holder's current layout
         * position.
         */
        void onItemLongClick(CourseCommentItemVo data, int position);
    }

    public CourseCommentItemAdapter(Context context, String userId) {
        super(R.layout.my_view_course_item);
        this.inflater = LayoutInflater.from(context);
        this.currentUserId = userId;
    }

    /**
     * Left empty because the overridden onBindViewHolder does the binding without calling up to
     * BaseQuickAdapter.
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseCommentItemVo item) {

    }

    /**
     * The cast requires every holder returned by onCreateViewHolder to be an AbstartViewHolder.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        ((AbstartViewHolder) holder).bindCommentItem(items.get(position));
        final int mPosition = position;

        // Long presses on the chat bubble and on the whole row both report to longClickListener,
        // which must be set before any long press. Returning false leaves the event unconsumed.
        holder.itemView.findViewById(R.id.chatView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getLayoutPosition();
                longClickListener.onItemLongClick(items.get(mPosition), pos);
                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getLayoutPosition();
                longClickListener.onItemLongClick(items.get(mPosition), pos);
                return false;
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 1 and 2 give the normal and presenter layouts, and 101 and 102 give their
        // right-hand variants for the current user. Any other code falls back to the normal left
        // layout.
        switch (viewType) {
            case 1:
                return new CourseCommentNormalHolder(
                        inflater.inflate(R.layout.course_comment_normal_item, parent,false));
            case 2:
                return new CourseCommentPresenterHolder(
                        inflater.inflate(R.layout.course_comment_presenter_item, parent ,false));
            case 101:
                return new CourseCommentNormalHolder(
                        inflater.inflate(R.layout.course_comment_normal_item_right, parent ,false));
            case 102:
                return new CourseCommentPresenterHolder(
                        inflater.inflate(R.layout.course_comment_presenter_item_right, parent ,false));
            default:
                return new CourseCommentNormalHolder(
                        inflater.inflate(R.layout.course_comment_normal_item, parent,false));
        }
    }

    /**
     * Appends without notifying the adapter, so callers must trigger a refresh before new rows
     * appear.
     */
    public void addItems(List<CourseCommentItemVo> itemList) {
        items.addAll(itemList);
    }
}

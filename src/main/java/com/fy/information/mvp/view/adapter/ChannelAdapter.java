/*
 * Drives a two-section channel-editing grid: a header at position 0, the user's channels at
 * 1..myChannels.size(), a second header at myChannels.size() + 1, then every entry of
 * otherChannels, whose own getType() picks its view type. All position math relies on this layout,
 * so adapter position p maps to myChannels index p - 1 and otherChannels index p -
 * myChannels.size() - 2. In edit mode a click on a mine cell moves its bean into otherChannels
 * after the first entry sharing its type name, and a click on an other cell appends its bean to
 * myChannels. Both moves change the lists first and then call notifyItemMoved; when the target
 * cell is on screen, a bitmap snapshot of the clicked view is also animated toward the target
 * slot. A long press enters edit mode and hands the holder to the ItemTouchHelper, and the
 * resulting drags come back through onItemMove.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.ChannelBean;
import com.fy.information.bean.MySubscribeItem;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

  private LayoutInflater inflater;

  // 标识
  public static final int TYPE_MY_HEADER = 0;

  public static final int TYPE_MY_CHANNEL = 1;

  public static final int TYPE_OTHER_HEADER = 2;

  public static final int TYPE_OTHER_CHANNEL = 3;

  /**
   * getItemViewType returns a bean's getType() directly for the other section, so beans there must
   * carry one of these values; moveOtherToMine refuses beans whose type is 4, which is this
   * type-title value.
   */
  public static final int TYPE_OTHER_TYPE_HEADER = 4;

  private static final int SPAN_COUNT_MY = 1;

  private static final int SPAN_COUNT_OTHER = 2;

  // RV支持的移动操作
  private ItemTouchHelper touchHelper;

  // "我的频道"和"其他频道"的数据
  private List<ChannelBean> myChannels = new ArrayList<>();
  /**
   * The constructor and updateChannels keep the caller's list objects rather than copying them, so
   * every move below also changes the caller's lists.
   */
  private List<ChannelBean> otherChannels = new ArrayList<>();

  // 是否处于编辑模式下
  private boolean editMode;

  public boolean isEditMode() {
    return editMode;
  }

  /**
   * Unlike toggleEditMode, this does not notify, so bound views keep their old edit icons until
   * the next rebind.
   */
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  /**
   * A full refresh is needed because every mine and other cell and the edit header change their
   * look with editMode.
   */
  public void toggleEditMode() {
    editMode = !editMode;
    notifyDataSetChanged();
  }

  // 动画执行的时间
  private static final long ANIMATION_DURATION = 360;

  private static final long DELAY_MILLIS = 100;
  private long pendingTime;

  private Handler handler = new Handler();

  // 监听事件
  private OnChannelClickListener channelClickListener;

  public ChannelAdapter(Context context, ItemTouchHelper touchHelper,
      List<ChannelBean> myChannels, List<ChannelBean> otherChannels) {

    this.inflater = LayoutInflater.from(context);
    this.touchHelper = touchHelper;

    // A null argument leaves the empty default list in place, so size() calls elsewhere have a
    // list to work on.
    if (myChannels != null) this.myChannels = myChannels;
    if (otherChannels != null) this.otherChannels = otherChannels;
  }

  /**
   * A null argument keeps that section's current list, so one section can be replaced alone.
   */
  public void updateChannels(List<ChannelBean> myChannels, List<ChannelBean> otherChannels) {
    if (myChannels != null) this.myChannels = myChannels;
    if (otherChannels != null) this.otherChannels = otherChannels;

    notifyDataSetChanged();
  }

  /**
   * Example with 3 mine channels: position 0 is the mine header, 1 to 3 are mine cells, 4 is the
   * other header, and position 5 takes the type of otherChannels.get(0).
   */
  @Override public int getItemViewType(int position) {
    if (position == 0) return TYPE_MY_HEADER;
    if (position == (myChannels.size() + 1)) return TYPE_OTHER_HEADER;
    if (position > 0 && position < (myChannels.size() + 1)) return TYPE_MY_CHANNEL;
    return otherChannels.get(position - myChannels.size() - 2).getType();
  }

  /**
   * The parent passed in is the RecyclerView itself, which the click listeners below cast and
   * query for child views.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
      int viewType) {

    switch (viewType) {

      case TYPE_MY_HEADER: {
        View view = inflater.inflate(R.layout.item_my_channel_header, parent, false);
        return new EditHeaderViewHolder(view);
      }

      case TYPE_MY_CHANNEL: {
        View view = inflater.inflate(R.layout.item_my, parent, false);
        final ChannelViewHolder holder = new ChannelViewHolder(view);

        // 我的频道点击事件
        holder.nameView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            // The position is read at click time, because the holder may have moved since it was
            // created.
            int position = holder.getAdapterPosition();

            // Outside edit mode the click is only forwarded, as an index into myChannels (position
            // - 1).
            if (editMode) {
              // 编辑模式下，我的频道移至其他频道
              final RecyclerView rv = (RecyclerView) parent;

              // 下标越界时不处理
              if (position - 1 > myChannels.size() - 1 || position - 1 < 0) return;

              ChannelBean channel = myChannels.get(position - 1);

              // 在其他频道中查找同类型的位置
              int firstTypeHeadPosition = 0;
              // firstTypeHeadPosition stays 0 when no entry in otherChannels has the same type
              // name, so the bean then goes right after the first other entry.
              for (int i = 0; i < otherChannels.size(); i++) {
                if (channel.getTypeName().equals(otherChannels.get(i).getTypeName())) {
                  firstTypeHeadPosition = i;
                  break;
                }
              }
              Log.i("test", "targetIndex: " + firstTypeHeadPosition);

              // 获取目标位置的View
              int realtargetPosition = myChannels.size() + 2 + firstTypeHeadPosition;
              // The view one past the matched entry sits where moveMyChannel will insert the bean
              // (index firstTypeHeadPosition + 1). When that position has no laid-out view,
              // findViewByPosition gives nothing that is a child of rv, so the check below skips
              // the animation.
              View targetView = rv.getLayoutManager().findViewByPosition(realtargetPosition + 1);

              // 点击的View
              View currentView = rv.getLayoutManager().findViewByPosition(position);

              // 如果 目标View 没有RecyclerView上，就直接移动位置，不执行动画
              if (rv.indexOfChild(targetView) < 0) {
                moveMyChannel(holder, firstTypeHeadPosition);
                return;
              }

              // 最终位置 left、top
              int targetX, targetY;
              // The cast requires the RecyclerView to use a GridLayoutManager. Coordinates are
              // read here, before moveMyChannel notifies the move, so they describe the layout as
              // it was when the cell was clicked.
              GridLayoutManager gridLayoutManager = (GridLayoutManager) rv.getLayoutManager();
              int spanSize = gridLayoutManager.getSpanCount();
              // Example with span 4: with 5 mine channels (5 - 1) % 4 == 0, so the matched entry's
              // own view at realtargetPosition gives the target corner; with 6 the view one after
              // it does.
              if ((myChannels.size() - 1) % spanSize == 0) {
                // 当为每行第一个的时候
                View beforeView = rv.getLayoutManager().findViewByPosition(realtargetPosition);
                targetX = beforeView.getLeft();
                targetY = beforeView.getTop();
              } else {
                targetX = targetView.getLeft();
                targetY = targetView.getTop();
              }

              // 移动数据、更新视图
              moveMyChannel(holder, firstTypeHeadPosition);

              // 执行动画
              animateToPosition(rv, currentView, targetX, targetY);
            } else {
              // 非编辑模式下，回调点击事件
              channelClickListener.onItemClick(v, position - 1);
            }
          }
        });

        // 我的频道
        holder.nameView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override public boolean onLongClick(View v) {

            // Edit mode is entered only once per long press sequence, and the listener is told;
            // the drag starts whether or not the mode changed.
            if (!editMode) {
              // 进入编辑模式
              RecyclerView rv = (RecyclerView) parent;

              enterEditMode();

              channelClickListener.onEditModeChanged(true);
            }

            // 响应拖拽
            touchHelper.startDrag(holder);

            // Returning true consumes the long press, so no click is also delivered for it.
            return true;
          }
        });

        return holder;
      }

      case TYPE_OTHER_HEADER: {
        View view = inflater.inflate(R.layout.item_other_channel_header, parent, false);
        // onBindViewHolder has no branch for this anonymous holder, so the other header's content
        // comes only from its layout.
        return new RecyclerView.ViewHolder(view) {
        };
      }

      case TYPE_OTHER_CHANNEL: {

        View view = inflater.inflate(R.layout.item_other, parent, false);
        final OtherChannelViewHolder otherHold = new OtherChannelViewHolder(view);

        otherHold.nameView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            // Clicks on other cells do nothing outside edit mode.
            if (editMode) {

              RecyclerView rv = (RecyclerView) parent;
              RecyclerView.LayoutManager lm = rv.getLayoutManager();

              int currentPiosition = otherHold.getAdapterPosition();

              // 获取当前项目对应的View

              View currentView = lm.findViewByPosition(currentPiosition);

              // 获取目标位置
              int targetPosition = myChannels.size() - 1 + 1;
              // The position myChannels.size() holds the last mine cell, or the mine header when
              // the list is empty. For example, with 3 mine channels it is position 3.
              View targetView = lm.findViewByPosition(targetPosition);

              // View可能处于不可见状态
              if (rv.indexOfChild(targetView) < 0) {
                // When the last mine cell is off screen, the bean is moved without an animation.
                notifyOtherMoved(otherHold);
                return;
              }

              // 如果当前View位于其子View中，执行移动动画

              int targetX, targetY;

              targetX = targetView.getLeft();
              targetY = targetView.getTop();

              // targetPosition now names the slot the appended cell will take, myChannels.size() +
              // 1.
              targetPosition += 1;

              GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
              int spanSize = gridLayoutManager.getSpanCount();
              // 是否需要换行
              boolean needChangeRow = (targetPosition - 1) % spanSize == 0;

              // 换行
              if (needChangeRow) {
                // Example with span 4 and 4 mine channels: targetPosition is 5 and (5 - 1) % 4 ==
                // 0, so the new cell starts a row and the target corner is taken from the view now
                // at position 5, the other header.
                View beforeView = lm.findViewByPosition(targetPosition);
                targetX = beforeView.getLeft();
                targetY = beforeView.getTop();
              } else {
                // Otherwise the new cell lands one cell width to the right of the last mine cell,
                // in the same row.
                targetX += targetView.getWidth();

                if (gridLayoutManager.findLastVisibleItemPosition()
                    == ChannelAdapter.this.getItemCount() - 1) {

                  // This equals otherChannels.size() - 1, the number of other entries left once
                  // this one moves.
                  int otherChannelsCount =
                      ChannelAdapter.this.getItemCount() - 1 - myChannels.size() - 2;

                  if ((otherChannelsCount) % spanSize == 0) {

                    int firstVisiableItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

                    if (firstVisiableItemPosition == 0) {

                      int channelsTop =
                          gridLayoutManager.findFirstCompletelyVisibleItemPosition();

                      if (channelsTop != 0) {
                        // The first child's top is zero or negative when it is partly scrolled
                        // out, so negating it adds the hidden height; padding is then subtracted.
                        targetY += (-rv.getChildAt(0).getTop());
                        targetY -= rv.getPaddingTop();
                      }
                    } else {
                      // Here the target is moved down by one cell height.
                      targetY += targetView.getHeight();
                    }
                  }
                } else {
                  System.out.println("current--No");
                }
              }

              KLog.d("channelsss",
                  "currentPiosition:" + currentPiosition + "  spanCount:" + spanSize + " targetPosition:"
                      + (targetPosition));

              // In both cases the data moves now and the list is notified at once, while the
              // snapshot keeps moving over the hidden view.
              if (!needChangeRow) {
                //移动数据
                notifyOtherMovedDelayed(otherHold);
                KLog.d("channelsss", "Delay");
              } else {
                //移动数据
                KLog.d("channelsss", "NO");
                notifyOtherMoved(otherHold);
              }
              // 执行动画
              animateToPosition(rv, currentView, targetX, targetY);
            }
          }
        });
        return otherHold;
      }

      case TYPE_OTHER_TYPE_HEADER: {
        View view = inflater.inflate(R.layout.item_other_header, parent, false);
        return new TypeHeaderViewHolder(view);
      }
      default:
        break;
    }
    return null;
  }

  /**
   * Branches on holder class rather than view type; names are trimmed before display.
   */
  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    // 如果是我的频道Item
    if (holder instanceof ChannelViewHolder) {
      ChannelViewHolder myHolder = (ChannelViewHolder) holder;
      myHolder.nameView.setText((myChannels.get(position - 1).getName().trim()));
      if (editMode) {
        // INVISIBLE rather than GONE keeps the icon's space, so cells keep the same size in both
        // modes.
        myHolder.editIcon.setVisibility(View.VISIBLE);
      } else {
        myHolder.editIcon.setVisibility(View.INVISIBLE);
      }
    } else if (holder instanceof OtherChannelViewHolder) {
      // 如果是推荐频道Item
      OtherChannelViewHolder otherHolder = (OtherChannelViewHolder) holder;
      otherHolder.nameView.setText(
          (otherChannels.get(position - myChannels.size() - 2).getName().trim()));
      if (editMode) {
        otherHolder.editIcon.setVisibility(View.VISIBLE);
      } else {
        otherHolder.editIcon.setVisibility(View.INVISIBLE);
      }
    } else if (holder instanceof TypeHeaderViewHolder) {
      // 如果是分类标题Item
      TypeHeaderViewHolder typeHolder = (TypeHeaderViewHolder) holder;
      // A type-title cell shows its bean's type name, not its name.
      typeHolder.titleView.setText((otherChannels.get(position - myChannels.size() - 2).getTypeName()));
    } else if (holder instanceof EditHeaderViewHolder) {
      EditHeaderViewHolder editHolder = (EditHeaderViewHolder) holder;
      if (editMode) {
        // The header button text follows editMode, which is why mode changes call
        // notifyDataSetChanged.
        editHolder.editButton.setText(R.string.complete);
      } else {
        editHolder.editButton.setText(R.string.edit);
      }
    }
  }

  @Override public int getItemCount() {
    // Two header rows plus both lists, so with both lists empty the count is 2.
    return myChannels.size() + otherChannels.size() + 2;
  }

  class EditHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView editButton;

    public EditHeaderViewHolder(View itemView) {
      super(itemView);
      editButton = (TextView) itemView.findViewById(R.id.tv_btn_edit);
    }
  }

  class TypeHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public TypeHeaderViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.tv);
    }
  }

  class OtherChannelViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private ImageView editIcon;

    public OtherChannelViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.tv);
      editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
    }
  }

  /**
   * onSelected and onCleared switch the name background between the pressed and normal drawables
   * when the drag helper reports selection state.
   */
  class ChannelViewHolder extends RecyclerView.ViewHolder implements ItemStateListener {
    private TextView nameView;
    private ImageView editIcon;

    public ChannelViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.tv);
      editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
    }

    @Override public void onSelected() {
      nameView.setBackgroundResource(R.drawable.bg_channel_p);
    }

    @Override public void onCleared() {
      nameView.setBackgroundResource(R.drawable.bg_channel);
    }
  }

  /**
   * Example: a view at left 100, top 300 sent to (220, 300) gets a snapshot translated by (120,
   * 0). The real view stays hidden and unclickable while the snapshot moves, and is shown again
   * when the animation ends.
   */
  private void animateToPosition(RecyclerView rv, final View targetView,
      float toX, float toY) {

    // 拍摄创建快照一个View
    final ViewGroup parent = (ViewGroup) rv.getParent();
    final ImageView dragView = createDragImage(parent, rv, targetView);

    // 执行动画
    Animation animation =
        createTranslateAnimation(toX - targetView.getLeft(), toY - targetView.getTop());

    // 执行过程中，目标View先不显示
    targetView.setVisibility(View.INVISIBLE);

    // 执行过程中，目标View无法点击
    targetView.setClickable(false);

    // The snapshot, not the real cell, is animated, so the adapter can rebind and move the real
    // cell at the same time.
    dragView.startAnimation(animation);

    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      // The snapshot is removed from the same parent createDragImage added it to; visibility is
      // restored only if nothing else changed it meanwhile.
      @Override public void onAnimationEnd(Animation animation) {
        // 动画结束之后，删除拍摄的快照
        parent.removeView(dragView);
        // 重新显示目标View
        if (targetView.getVisibility() == View.INVISIBLE) {
          targetView.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * 将我的频道移至其他频道
   */
  private void moveMyChannel(final ChannelViewHolder holder, int position) {

    // NO_POSITION (-1) gives index -2, which the check below rejects.
    int currentPosition = holder.getAdapterPosition();

    // 防止下标越界
    if (currentPosition - 1 > myChannels.size() - 1 || currentPosition - 1 < 0) return;

    // The adapter position is read again here, because the click handler's position may be stale
    // once data has moved.
    ChannelBean channel = myChannels.get(currentPosition - 1);

    // 移除、添加到推荐
    myChannels.remove(currentPosition - 1);
    // The insert index is clamped to the list end. Example: with 3 mine channels, a click at
    // position 2 and position argument 2, the bean goes to otherChannels index 3; after removal
    // mine holds 2, so the move is reported from 2 to 3 + 2 + 2 = 7.
    int insertIndex = Math.min(position + 1, otherChannels.size());
    otherChannels.add(insertIndex, channel);

    // 因为index发生了变化，所以使用这个方法来更新列表
    notifyItemMoved(currentPosition, insertIndex + myChannels.size() + 2);
  }

  /**
   * Since the bean is appended, its new adapter position is myChannels.size() after the append.
   * Example: with 4 mine channels after the move, the cell moves to position 4.
   */
  private void notifyOtherMoved(OtherChannelViewHolder holder) {
    int otherStartPosition = moveOtherToMine(holder);
    if (otherStartPosition == -1) return;
    // 更新视图
    notifyItemMoved(otherStartPosition, myChannels.size() - 1 + 1);
  }

  /**
   * Runs the same move and notification as notifyOtherMoved, at once.
   */
  private void notifyOtherMovedDelayed(OtherChannelViewHolder holder) {
    final int otherStartPosition = moveOtherToMine(holder);
    if (otherStartPosition == -1) return;
    // 更新视图
    notifyItemMoved(otherStartPosition, myChannels.size() - 1 + 1);
  }

  /**
   * Returns the bean's adapter position before the move, or -1 when nothing moved. Nothing moves
   * when the position falls outside the other section, including RecyclerView.NO_POSITION, or when
   * the bean has type 4. An accepted bean is appended to the end of myChannels.
   */
  private int moveOtherToMine(OtherChannelViewHolder holder) {
    // 更新当前推荐项目的 position
    int otherPosition = holder.getAdapterPosition();

    // 防止下标越界
    if (otherPosition - myChannels.size() - 2 > otherChannels.size() - 1
        || otherPosition - myChannels.size() - 2 < 0) return -1;

    // 数据过滤操作
    ChannelBean otherChannel = otherChannels.get(otherPosition - myChannels.size() - 2);

    if (otherChannel.getType() == 4) return -1;

    // 更新数据
    otherChannels.remove(otherPosition - myChannels.size() - 2);
    myChannels.add(otherChannel);

    return otherPosition;
  }

  // 拖动时显示拖动的View
  private ImageView createDragImage(ViewGroup parent, RecyclerView rv, View itemView) {

    // 不重用缓存
    itemView.destroyDrawingCache();

    // 创建缓存
    itemView.setDrawingCacheEnabled(true);

    ImageView dragView = new ImageView(rv.getContext());

    // The cache is copied into a separate bitmap before it is disabled below, because disabling
    // the drawing cache releases the cache bitmap.
    Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
    dragView.setImageBitmap(bitmap);

    itemView.setDrawingCacheEnabled(false);

    // 根据给定坐标以及View的宽高，就能定位一个View的位置
    int[] locations = new int[2];
    // The margins put the snapshot at the item's screen x and at its y relative to the
    // RecyclerView's top. Example: an item at screen (40, 500) inside an RV at screen y 200 gets
    // margins (40, 300).
    itemView.getLocationOnScreen(locations);

    int[] rvLocations = new int[2];
    rv.getLocationOnScreen(rvLocations);

    // 构造参数（设置宽高）
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

    // 指定拖动项在父View中的位置
    lp.setMargins(locations[0], locations[1] - rvLocations[1], 0, 0);

    // 添加到父View中
    parent.addView(dragView, lp);

    return dragView;
  }

  /**
   * Both positions are treated as mine cells (index = position - 1). Example: a drag from 2 to 4
   * moves myChannels[1] to index 3.
   */
  @Override public void onItemMove(int fromPosition, int toPosition) {
    // 改变集合中数据的位置
    ChannelBean channel = myChannels.get(fromPosition - 1);
    myChannels.remove(fromPosition - 1);
    myChannels.add(toPosition - 1, channel);
    notifyItemMoved(fromPosition, toPosition);
  }

  // 切换到编辑模式
  private void enterEditMode() {
    editMode = true;
    notifyDataSetChanged();
  }

  private void exitEditMode() {
    editMode = false;
    notifyDataSetChanged();
  }

  /**
   * Start offsets of 0 relative to the view and absolute end deltas make the snapshot travel
   * exactly the given distances; fillAfter keeps it at the end point until onAnimationEnd removes
   * it.
   */
  private android.view.animation.TranslateAnimation createTranslateAnimation(float toX, float toY) {

    // 平移
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
        Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, toY);

    animation.setDuration(ANIMATION_DURATION);
    animation.setFillAfter(true);

    return animation;
  }

  // 设置Item点击事件
  public void setOnChannelClickListener(OnChannelClickListener channelClickListener) {
    this.channelClickListener = channelClickListener;
  }

  // 点击事件的回调接口
  public interface OnChannelClickListener {

    /**
     * position is an index into myChannels, not an adapter position.
     */
    void onItemClick(View v, int position);

    /**
     * Called with true when a long press switches the adapter into edit mode.
     */
    void onEditModeChanged(boolean inEditMode);
  }

  /**
   * 获取选中的频道
   *
   * @return 频道列表
   */
  public List<MySubscribeItem> getSelectedChannels() {
    // One item per mine channel in current display order, with the type taken from typeName and
    // the value from name.
    List<MySubscribeItem> list = new ArrayList<>();
    for (int i = 0; i < myChannels.size(); i++) {
      ChannelBean channelBean = myChannels.get(i);
      MySubscribeItem item = new MySubscribeItem();
      item.setType(channelBean.getTypeName());
      item.setValue(channelBean.getName());
      list.add(item);
    }
    return list;
  }
}

/*
 * Extends the base player to play a list of VideoItem entries one after another. setPlaylist and
 * its cached and header variants all route into startPlaylistItem, which stores the list, index
 * and headers and sets up the item at startFrom. advanceToNext moves to the following item and
 * starts it; onAutoComplete and handleBack call it first and fall back to base behaviour only at
 * the last item. copyStateTo carries playlist and currentIndex into clones, and the current item's
 * title is written to titleText wherever a view is set up.
 */
package com.fy.fyplayer.lib_base.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fy.fyplayer.lib_base.enviews.ENDownloadView;
import com.fy.fyplayer.lib_base.model.VideoItem;
import com.fy.fyplayer.lib_base.video.widget.PlayerViewParams;
import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持播放列表的视频播放器
 */
public class PlaylistVideoPlayer extends BaseVideoPlayer {

    /**
     * Held by reference: startPlaylistItem stores the caller's list, and copyStateTo hands the
     * same list object to the clone.
     */
    protected List<VideoItem> playlist = new ArrayList<>();
    /**
     * Index into playlist of the item being played; it is 0 until a playlist is set.
     */
    protected int currentIndex;

    public PlaylistVideoPlayer(Context context, boolean empty) {
        super(context, empty);
    }

    public PlaylistVideoPlayer(Context context) {
        super(context);
    }

    public PlaylistVideoPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean setPlaylist(List<VideoItem> list, boolean changeState, int startFrom) {
        // Plain variant that passes no cache root and an empty header map.
        return setPlaylistWithHeaders(list, changeState, startFrom, null, new HashMap<String, String>());
    }

    public boolean setPlaylistCached(List<VideoItem> list, boolean changeState, int startFrom,
                                     File saveRoot) {
        return setPlaylistWithHeaders(list, changeState, startFrom, saveRoot, new HashMap<String, String>());
    }

    public boolean setPlaylistWithHeaders(List<VideoItem> list, boolean changeState, int startFrom,
                                          File saveRoot, Map<String, String> httpHeaders) {
        return startPlaylistItem(list, changeState, startFrom, saveRoot, httpHeaders, true);
    }

    protected boolean startPlaylistItem(List<VideoItem> list, boolean changeState, int startFrom,
                                        File saveRoot, Map<String, String> httpHeaders, boolean updateUIState) {
        // Precondition: startFrom must be a valid index of list, or list.get throws
        // IndexOutOfBoundsException before any source is set up. The title is written only when
        // non-empty, so an empty title leaves the previous text.
        this.playlist = list;
        this.currentIndex = startFrom;
        this.httpHeaders = httpHeaders;
        VideoItem currentItem = list.get(startFrom);
        boolean returnValue = setUpSource(currentItem.getUrl(), changeState,
                saveRoot, currentItem.getTitle(), updateUIState);
        if (!TextUtils.isEmpty(currentItem.getTitle())) {
            titleText.setText(currentItem.getTitle());
        }
        return returnValue;
    }

    @Override
    protected void copyStateTo(VideoPlayerModel from, VideoPlayerModel to) {
        super.copyStateTo(from, to);
        // Both casts require the two models to be PlaylistVideoPlayer instances. The clone shares
        // the list and index, so it continues from the same item.
        PlaylistVideoPlayer fromVideo = (PlaylistVideoPlayer) from;
        PlaylistVideoPlayer toVideo = (PlaylistVideoPlayer) to;
        toVideo.currentIndex = fromVideo.currentIndex;
        toVideo.playlist = fromVideo.playlist;
    }

    @Override
    public VideoPlayerModel createClone(Context context, boolean inflate, boolean prepare) {
        VideoPlayerModel cloneVideo = super.createClone(context, inflate, prepare);
        if (cloneVideo != null) {
            PlaylistVideoPlayer cloneList = (PlaylistVideoPlayer) cloneVideo;
            // The clone's title is set from the current item only when that title is non-empty.
            VideoItem currentItem = playlist.get(currentIndex);
            if (!TextUtils.isEmpty(currentItem.getTitle())) {
                cloneList.titleText.setText(currentItem.getTitle());
            }
        }
        return cloneVideo;
    }

    @Override
    protected void setupItemView(View item, ViewGroup container, PlayerViewParams params) {
        // The title is refreshed only when params is non-null, and always before the base setup
        // runs.
        if (params != null) {
            VideoItem currentItem = playlist.get(currentIndex);
            if (!TextUtils.isEmpty(currentItem.getTitle())) {
                titleText.setText(currentItem.getTitle());
            }
        }
        super.setupItemView(item, container, params);
    }

    @Override
    public void onAutoComplete() {
        // clearPlayState runs before any advance. If a next item exists, playback continues and
        // the base completion handling is skipped, so that handling runs only after the last item.
        clearPlayState();
        if (currentIndex < playlist.size()) {
            boolean isNext = advanceToNext();
            if (isNext) {
                return;
            }
        }
        super.onAutoComplete();
    }

    @Override
    public void handleBack() {
        // Back first tries to move to the next item; the base back handling runs only when the
        // current item is the last.
        boolean isNext = advanceToNext();
        if (isNext) {
            return;
        }
        super.handleBack();
    }

    @Override
    protected void showDownloadHint() {
        super.showDownloadHint();
        // The loading view is shown, and animated if it is an ENDownloadView, only when loading is
        // enabled and the index lies within the list.
        if (loadingEnabled && currentIndex < playlist.size()) {
            setViewVisibility(loadingView, View.VISIBLE);
            if (loadingView instanceof ENDownloadView) {
                ((ENDownloadView) loadingView).start();
            }
        }
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    @Override
    protected void showDownloadLayout() {
        super.showDownloadLayout();
        // Under the same condition, the bottom bar, start button and download-hidden views are
        // hidden so only the loading view remains visible.
        if (loadingEnabled && currentIndex < playlist.size()) {
            setViewVisibility(bottomLayout, View.GONE);
            setViewVisibility(fullscreenOnlyView, View.INVISIBLE);
            setViewVisibility(progressLayout, View.INVISIBLE);
            setViewVisibility(startButton, View.GONE);
            setViewVisibility(loadingView, View.VISIBLE);
            setViewVisibility(downloadHiddenView, View.INVISIBLE);
            setViewVisibility(downloadGoneView, View.GONE);
            if (loadingView instanceof ENDownloadView) {
                ((ENDownloadView) loadingView).start();
            }
        }
    }

    public boolean advanceToNext() {
        // For example, with 3 items, indexes 0 and 1 advance, while index 2 returns false.
        // seekPosition is reset so the next item starts from the beginning, and the call passes a
        // null saveRoot with updateUIState false before startPlay begins playback.
        if (currentIndex < playlist.size() - 1) {
            currentIndex++;
            VideoItem currentItem = playlist.get(currentIndex);
            seekPosition = 0;
            startPlaylistItem(playlist, changeState, currentIndex, null, httpHeaders, false);
            if (!TextUtils.isEmpty(currentItem.getTitle())) {
                titleText.setText(currentItem.getTitle());
            }
            startPlay();
            return true;
        }
        return false;
    }
}

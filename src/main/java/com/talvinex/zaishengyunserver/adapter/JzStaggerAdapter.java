/*
 * Shows up to four lectures from an IectureVo list, each row holding a VideoView and a
 * description. Every bind builds a new StandardVideoController with complete, error, prepare,
 * title, on-demand and gesture components. It loads the lecture image into the prepare view's
 * thumbnail and then sets the lecture video URL. Tapping a row hands its IectureVo to the CallBack
 * from setCallBack, and does nothing while none is set.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.tab.MyPrepareView;
import com.talvinex.zaishengyunserver.vo.IectureVo;

import java.util.List;

/**
 * @describe (jz瀑布流)
 */
public class JzStaggerAdapter extends RecyclerView.Adapter<JzStaggerAdapter.JzStaggerViewHolder> {
    private Context context;
    private final List<IectureVo> IectureVo;
    /**
     * Caps the row count: a list of 6 lectures shows 4 rows, and a list of 3 shows 3.
     */
    private final int limit = 4;
    public JzStaggerAdapter(Context context, List<IectureVo> IectureVo) {
        this.context = context;
        this.IectureVo = IectureVo;
    }
    /**
     * Optional; while null, taps on rows are ignored.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public JzStaggerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zjjz, parent, false);
        return new JzStaggerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JzStaggerViewHolder holder, final int position) {
        //播放器
        initVideoView(IectureVo.get(position).getLectureVideo(), holder.video,position);
        // The controller and URL are rebuilt on every bind, so a recycled VideoView takes the
        // thumbnail and video of its new position.
        holder.jz_bti.setText(IectureVo.get(position).getLectureDescribe());
        holder.linear_zjku.setOnClickListener(v -> {
            if (callBack != null){
                callBack.call(IectureVo.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and limit, so positions above 3 are never bound.
        if (IectureVo.size() > limit) {
            return limit;
        } else {
            return IectureVo.size();
        }
    }

    public class JzStaggerViewHolder extends RecyclerView.ViewHolder {
        TextView jz_bti;
        VideoView video;
        LinearLayout linear_zjku;
        public JzStaggerViewHolder(@NonNull View view) {
            super(view);
            jz_bti = view.findViewById(R.id.jz_bti);
            video = view.findViewById(R.id.player);
            linear_zjku = view.findViewById(R.id.linear_zjku);
        }
    }

    /**
     * The controller is attached before the URL is set, and its components are fully added by
     * then.
     */
    private void initVideoView(String url, VideoView videoView, int position) {
        StandardVideoController controller = new StandardVideoController(context);
        // The title is always the fixed text "title", and isLive is false, so every row gets
        // on-demand controls with seeking enabled.
        addDefaultControlComponent("title", false, controller,position);
        videoView.setVideoController(controller);
        videoView.setUrl(url);
    }

    /**
     * 添加各种自定义状态播放控制器
     *
     * @param title  视频标题
     * @param isLive 是否是直播
     */
    public void addDefaultControlComponent(String title, boolean isLive, StandardVideoController controller, int position) {
        // Fresh component instances are made on each call, because a component belongs to one
        // controller.
        CompleteView completeView = new CompleteView(context);
        ErrorView errorView = new ErrorView(context);
        MyPrepareView prepareView = new MyPrepareView(context);
        ImageView imageView = prepareView.findViewById(R.id.thumb);
        // The thumbnail comes from the lecture at the same position whose video the row will play.
        Glide.with(context).load(IectureVo.get(position).getLectureImage()).into(imageView);
        prepareView.setClickStart();
        TitleView titleView = new TitleView(context);
        titleView.setTitle(title);
        controller.addControlComponent(completeView, errorView, prepareView, titleView);
        // Live streams get LiveControlView and on-demand videos get VodControlView; exactly one of
        // the two is added.
        if (isLive) {
            controller.addControlComponent(new LiveControlView(context));
        } else {
            controller.addControlComponent(new VodControlView(context));
        }
        controller.addControlComponent(new GestureView(context));
        // Seeking is allowed only when the video is not live.
        controller.setCanChangePosition(!isLive);
    }

    /**
     * Receives the lecture whose row was tapped.
     */
    public interface CallBack{
        void call(com.talvinex.zaishengyunserver.vo.IectureVo IectureVo);
    }
}

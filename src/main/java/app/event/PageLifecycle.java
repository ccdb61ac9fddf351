package app.event;

/**
 * 文件描述：页面生命周期回调接口
 */
public interface PageLifecycle {

    /**
     * 页面可见生命周期回调
     */
    void onResume();

    /**
     * 页面不可见生命周期回调
     */
    void onPause();

    /**
     * 页面销毁
     */
    void onDestroy();

}

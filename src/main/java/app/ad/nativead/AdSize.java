package app.ad.nativead;

/**
 * 广告大小
 */
public class AdSize {
    /**
     * 创建广告大小
     * @param width 宽
     * @param height 高
     */
    public AdSize(int width, int height){

    }
}

/*
 * Base class for the ad agent classes in this package. It supplies a reportCode that does nothing
 * unless a subclass overrides it.
 */
package ad.listener;

public class AdEvent {

   // 上报广告状态码：默认不做任何事，代理可覆盖
   public void reportCode(int code){
   }
}

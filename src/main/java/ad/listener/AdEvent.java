package ad.listener;

public class AdEvent {

   // 调用时总是抛出 NullPointerException
   public void reportCode(int code){
       throw null;
   }
}

/*
 * Single-method callback that receives an Exception through onError.
 */
package unnamed;

public interface ExceptionCallback
{
    // 处理异常回调接口
    void onError(Exception e);
}

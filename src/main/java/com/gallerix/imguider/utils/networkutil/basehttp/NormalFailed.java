/*
 * Describes a failed request with three parts: an ErrorType category carrying a numeric code, the
 * request object of type T, and the returned message. The no-argument and one-argument
 * constructors leave the error type null until setErrorType is called.
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

public class NormalFailed<T> {


    /**
     * error type code  返回错误类型码
     */
    public enum ErrorType{
        /**
         * 认证失败
         */
        AUTHENTICATE_FAILED(500),

        /**
         * 后台操作错误
         */
        SERVER_ERROR(501),

        /**
         * 操作失败
         */
        OPERATION_FAILED(100010),

        /**
         * 连接超时
         */
        CONNECTION_FAILED(10000),

        /**
         * 下载失败
         */
        DOWNLOAD_FAILED(1000232),

        OTHERS(-1);
        /**
         * Each category carries its own numeric code, and OTHERS uses -1 as the catch-all.
         */
        public int mErrorCode;
        ErrorType(int code){
            mErrorCode = code;
        }

    }


    private ErrorType mErrorType;
    private T mRequest;
    private String mErrorMsg;//具体的网络请求返回的信息

    public NormalFailed() {

    }

    public NormalFailed(T request) {
        mRequest = request;
    }

    public NormalFailed(ErrorType error , T request){
        mErrorType = error;
        mRequest = request;
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }

    public void setErrorType(ErrorType mErrorType) {
        this.mErrorType = mErrorType;
    }

    public T getRequest() {
        return mRequest;
    }

    public void setRequest(T mRequest) {
        this.mRequest = mRequest;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

}

/*
 * Runs speech-to-text with a cloud recognizer and publishes each result as a String array through
 * an RxJava subject. Callers subscribe with onUnderstanderResult, then call start to begin
 * listening and stop or cancel to end it. Recognizer callbacks pass partial JSON results to
 * printResult. printResult stores the text of each segment by its sequence number and emits
 * everything joined so far. Errors emit an empty array, and destroy completes the subject, so it
 * must be the last call.
 */
package com.obdevex.kids.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.obdevex.kids.utils.JsonParser;
import com.obdevex.kids.utils.Logger;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechUnderstanderService2 implements RecognizerDialogListener {
    private final static String TAG = "SpeechUnderstanderServi";
    // 语音转写
    private SpeechRecognizer mIat;
    // 语义理解
    SpeechUnderstander mSpeechUnderstander;

    private boolean mTranslateEnable = false;

    private String mEngineType = "cloud";
    private String resultType = "json";

    /**
     * Holds the code returned by the last startListening call; 0 means listening started.
     */
    int ret = 0; // 函数调用返回值
    /**
     * PublishSubject delivers only to current subscribers, so anyone subscribing after a result
     * has been emitted misses it.
     */
    private PublishSubject<String[]> subject;

    public SpeechUnderstanderService2(Context context) {
        // The SDK utility has to exist before any recognizer or understander is created, which is
        // why this call comes first.
        SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");
        mSpeechUnderstander = SpeechUnderstander.createUnderstander(context, null);
        mSpeechUnderstander.setParameter("language", "zh_cn");
        mSpeechUnderstander.setParameter("accent", "mandarin");
        mSpeechUnderstander.setParameter("domain", "iat");
        mSpeechUnderstander.setParameter("nlp_version", "2.0");
        mSpeechUnderstander.setParameter("result_type", "json");
        subject = PublishSubject.create();

        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");
        // The init listener reports asynchronously whether the engine started; a non-zero code is
        // only logged.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        setParam();

    }

    public void start() {
        // Clearing the segments at the start keeps text from the previous utterance out of the new
        // result.
        mIatResults.clear();
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            Logger.i("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        } else {
            Logger.i("请开始说话…");
        }

    }

    public void stop() {
        mIat.stopListening();
    }

    public void cancel() {
        mIat.cancel();
    }

    public void destroy() {
        mSpeechUnderstander.destroy();
        mIat.destroy();
        // Completes the subject, so subscribers get onComplete and later emissions are no longer
        // delivered.
        subject.onComplete();
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        if (mTranslateEnable) {
            printTransResult(recognizerResult);
        } else {
            printResult(recognizerResult);
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        // An empty array signals failure to subscribers, who must check the length before reading
        // fields.
        subject.onNext(new String[]{});
    }

    /**
     * 听写结果，按sn保存
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();


    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Logger.i("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Logger.i("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // The error code is checked only when translation is enabled, to add a hint that
            // translation must be enabled on the account.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                Logger.i((error.getPlainDescription(true) + "\n请确认是否已开通翻译功能"));
            } else {
                Logger.i((error.getPlainDescription(true)));
            }
            subject.onNext(new String[]{});
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Logger.i("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());

            if (resultType.equals("json")) {
                if (mTranslateEnable) {
                    printTransResult(results);
                } else {
                    printResult(results);
                }

            } else if (resultType.equals("plain")) {
                Logger.i("resultType.equals(\"plain\")");
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Logger.i("返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void printTransResult(RecognizerResult results) {
    }

    private void printResult(RecognizerResult results) {
        Logger.i(results.getResultString());
        // A result containing a full stop is skipped entirely: it is neither stored nor emitted.
        if (results.getResultString().contains("。")) return;
        String text = JsonParser.parseIatLastResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON fails to parse, sn stays null, and the text is stored under the null
            // key, which HashMap allows.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.i("printResult=" + text);
        // A segment with the same sn replaces the earlier text instead of adding to it.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        String date,name,text1;
        date = "1234-1234-1234";
        name = "123456789";
        text1 = resultBuffer.toString();
        // Emits every segment joined so far, so each partial result resends the whole text: "hel"
        // and then "hello", for example. The first two fields are fixed strings.
        subject.onNext(new String[]{date,name,text1});

    }


    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);

        // mTranslateEnable is initialised false and never changed here, so neither translation
        // block is applied.
        if (mTranslateEnable) {
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 设置语言区域
        if (mTranslateEnable) {
            mIat.setParameter("orilang", "cn");
            mIat.setParameter("translang", "en");
        }

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Recorded audio is written as a WAV file under external storage; writing there needs the
        // storage write permission.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    public Observable<String[]> onUnderstanderResult() {
        return subject;
    }



}

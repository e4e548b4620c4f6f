package com.obdevex.kids.logic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SpeechUnderstanderService2Test {

    @Test
    public void aRecognitionWithoutTheSpeechServiceEndsWithAnEmptyResult() {
        SpeechUnderstanderService2 speech = new SpeechUnderstanderService2(RuntimeEnvironment.getApplication());
        final List<String[]> results = new ArrayList<>();
        speech.onUnderstanderResult().subscribe(new Consumer<String[]>() {
            @Override
            public void accept(String[] result) {
                results.add(result);
            }
        });
        speech.start();
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).length);
    }
}

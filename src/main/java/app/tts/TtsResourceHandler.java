/*
 * Runs as a two-argument suspend lambda: create makes a copy bound to one Resource, invoke runs
 * that copy once, and invokeSuspend maps the Resource onto speechDataFlow. A Success becomes a
 * TextToSpeechState carrying the audio url and a TtsTime built from the duration. An Error becomes
 * either a state with no audio data or a j(null) call, depending on how its HttpError maps.
 */
package app.tts;

import com.prirador.live.data.models.content.TextToSpeechAudioVO;
import com.prirador.shared.domain.model.Resource;

import app.errors.HttpError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import qm.m0_2;

import flow.o1_2;

/**
 * Turns each incoming Resource into an update of viewModel.speechDataFlow.
 */
public final class TtsResourceHandler extends SuspendLambda implements Function2 {
    /**
     * Set only by create; invokeSuspend casts it to Resource.
     */
    public Object resource;
    public final TextToSpeechViewModel viewModel;

    public TtsResourceHandler(TextToSpeechViewModel textToSpeechViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = textToSpeechViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TtsResourceHandler ttsResourceHandler = new TtsResourceHandler(this.viewModel, continuation);
        // Each call gets a new handler with its own resource, so one invocation's value is never
        // overwritten by another.
        ttsResourceHandler.resource = obj;
        return ttsResourceHandler;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        TtsResourceHandler ttsResourceHandler = (TtsResourceHandler) create((Resource) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is ignored here, so invoke returns Unit even when
        // invokeSuspend returns null.
        ttsResourceHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o1_2 mutableStateFlow = this.viewModel.getSpeechDataFlow();
        Resource resource = (Resource) this.resource;
        jh.a_2.f(obj);
        if (resource instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource;
            // The value must be a TextToSpeechAudioVO, or the cast throws ClassCastException; its
            // url and duration become the audio data.
            TextToSpeechState textToSpeechState = new TextToSpeechState(new TextToSpeechAudioData(((TextToSpeechAudioVO) success.getValue()).getUrl(), new TtsTime(((TextToSpeechAudioVO) success.getValue()).getDuration())), 2);
            mutableStateFlow.k(null, textToSpeechState);
        } else {
            if (!(resource instanceof Resource.Error)) {
                m0_2.p();
                return null;
            }
            // The error must be an HttpError, and its ordinal indexes TtsStatusMapping's table, in
            // which only ordinal 3 holds 1; that error gives a state with null data, while every
            // other ordinal reads 0 and takes the default branch.
            HttpError httpError = (HttpError) ((Resource.Error) resource).getError();
            switch (TtsStatusMapping.$SwitchMap$app$errors$HttpError[httpError.ordinal()]) {
                case 1: {
                    TextToSpeechState textToSpeechState = new TextToSpeechState(null, 3);
                    mutableStateFlow.k(null, textToSpeechState);
                    break;
                }
                default:
                    mutableStateFlow.j(null);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}

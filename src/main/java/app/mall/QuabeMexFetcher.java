package app.mall;

import app.result.Result2;
import app.room.RewardRequest;
import app.room.RewardSetting;

import kotlin.coroutines.Continuation;

// Mall info fetcher.
public interface QuabeMexFetcher
{

    // Fetch mall info.
    Object fetchQuabeMex( RewardRequest request, Continuation<? super Result2<RewardSetting>> continuation );
}

/*
 * Defines six typed lookups: one per provision kind (object, observable, action), each with and
 * without a parameter, returning a value, an Observable or an Action1.
 */
package com.bartoszlipinski.dataprovider;

import rx.Observable;
import rx.functions.Action1;

public interface ProviderManager {

    <Result> Result get(ObjectId.Simple<Result> provisionId);

    <Param, Result> Result get(ObjectId<Param, Result> provisionId, Param param);

    <Result> Observable<Result> get(ObservableId.Simple<Result> provisionId);

    <Param, Result> Observable<Result> get(ObservableId<Param, Result> provisionId, Param param);

    <Result> Action1<Result> get(ActionId.Simple<Result> provisionId);

    <Param, Result> Action1<Result> get(ActionId<Param, Result> provisionId, Param param);

}

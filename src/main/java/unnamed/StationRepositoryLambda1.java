/*
 * Holds a repository and, on call, forwards it with the observer to
 * StationRepository.lambda$fetchStationDays$3.
 */
package unnamed;

public final /* synthetic */ class StationRepositoryLambda1 implements Single2.OnSubscribe {

    private final StationRepository arg$1;

    public StationRepositoryLambda1(StationRepository stationRepository) {
        this.arg$1 = stationRepository;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return StationRepository.lambda$fetchStationDays$3(this.arg$1, singleObserver);
    }
}

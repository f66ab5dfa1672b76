/*
 * Produces OverlayRepository.loadAll(4) as its result: h builds a fresh instance through c and
 * invokes m on it with te.l_2.a, and m hands that value to la.e_2.t before loading.
 */
package app.click;

import repository.OverlayRepository;

public final class ProfileLoadCoroutine extends af.h implements hf.p_2 {
    @Override
    public final ye.f_2 c(Object value, ye.f_2 continuation) {
        return new ProfileLoadCoroutine(2, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ProfileLoadCoroutine)c((qf.v_2)scope, (ye.f_2)continuation)).m(te.l_2.a);
    }

    @Override
    public final Object m(Object result) {
        la.e_2.t(result);
        return OverlayRepository.loadAll(4);
    }

    public ProfileLoadCoroutine(int arity, ye.f_2 continuation) {
        super(arity, continuation);
    }
}

/*
 * Controller built from a config whose isEnabled check always reports false.
 */
package unnamed;

public final class DisabledController extends BaseController {
    public DisabledController(ControllerConfig config){
        super(config);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}

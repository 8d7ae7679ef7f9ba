/*
 * Holds one StateName in a plain field, starting at DEFAULT, behind the inherited getter and
 * setter.
 */
package unnamed;

public class StateHolder extends StateHolderBase {
    
    public StateName state = StateName.DEFAULT;

    @Override
    public StateName getState() {
        return state;
    }
    
    @Override
    public void setState( StateName state ) {
        this.state = state;
    }

}

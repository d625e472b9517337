/*
 * Builds a GraphicsLayerBlock from three optional deferred animations (alpha, scale and transform
 * origin), all driven by the same enter and exit transitions. The constructor only stores its six
 * arguments. build() asks each non-null animation to animate with a spec and a target value made
 * from enter and exit. It then hands the results to the block, with null standing for any absent
 * animation.
 */
package app.compat;

import androidx.compose.animation.EnterExitState;

import transitions.Transition;

public final class EnterExitTransitionProvider implements GraphicsLayerBlockFactory {
    public final Transition.DeferredAnimation alphaAnimation;
    public final Transition.DeferredAnimation scaleAnimation;
    public final Transition transition;
    public final EnterTransition enter;
    public final ExitTransition exit;
    public final Transition.DeferredAnimation transformOriginAnimation;

    public EnterExitTransitionProvider(Transition.DeferredAnimation alphaAnimation, Transition.DeferredAnimation scaleAnimation, Transition transition, EnterTransition enter, ExitTransition exit, Transition.DeferredAnimation transformOriginAnimation) {
        this.alphaAnimation = alphaAnimation;
        this.scaleAnimation = scaleAnimation;
        this.transition = transition;
        this.enter = enter;
        this.exit = exit;
        this.transformOriginAnimation = transformOriginAnimation;
    }

    @Override
    public final GraphicsLayerBlock build() {
        EnterTransition enter = this.enter;
        Transition.DeferredAnimation alphaAnimation = this.alphaAnimation;
        ExitTransition exit = this.exit;
        Transition.DeferredAnimation.DeferredAnimationData transformOriginData = null;
        // A null alphaAnimation gives null alpha data, so the block simply gets no alpha
        // animation; scale below follows the same rule.
        Transition.DeferredAnimation.DeferredAnimationData alphaData = alphaAnimation != null ? alphaAnimation.animate(new AlphaTransitionSpec(enter, exit), new AlphaTargetValue(enter, exit)) : null;
        Transition.DeferredAnimation scaleAnimation = this.scaleAnimation;
        Transition.DeferredAnimation.DeferredAnimationData scaleData = scaleAnimation != null ? scaleAnimation.animate(new ScaleTransitionSpec(enter, exit), new ScaleTargetValue(enter, exit)) : null;
        // Both branches touch enter's and exit's data only through getClass(), which throws
        // NullPointerException if either getData() returns null; the current state only decides
        // which of the two is checked first.
        if (this.transition.transitionState.getCurrentState() == EnterExitState.PreEnter) {
            enter.getData().getClass();
            exit.getData().getClass();
        } else {
            exit.getData().getClass();
            enter.getData().getClass();
        }
        Transition.DeferredAnimation transformOriginAnimation = this.transformOriginAnimation;
        if (transformOriginAnimation != null) {
            // Unlike the alpha and scale targets, which take only enter and exit, this target
            // takes null as its first argument, and the spec is a shared singleton.
            TransformOriginTargetValue targetValue = new TransformOriginTargetValue(null, enter, exit);
            transformOriginData = transformOriginAnimation.animate(TransformOriginTransitionSpec.INSTANCE, targetValue);
        }
        return new GraphicsLayerBlock(alphaData, scaleData, transformOriginData);
    }
}

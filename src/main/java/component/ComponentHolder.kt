package component

import factory.ComponentFactory

/** Keeps an activity's retained component; it lives in a view model, so it outlasts recreation. */
class ComponentHolder {
    /**
     * Null until ComponentManager first builds it; after that it is reused.
     */
    var component: ComponentFactory? = null
}

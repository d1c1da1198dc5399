package backend;

/**
 * One business area of the backend stand-in. Each class of this package that implements Area
 * (and has a no-argument constructor) is found and registered when the server starts, so a new
 * area is just a new file.
 */
interface Area {

    /**
     * Registers the area's handlers by optid (and path where one optid lives on several services).
     */
    void register(Routes routes);
}

/*
 * The constructor sets up one exporter. It wraps the shared class logger, derives a lowercase kind
 * name from the config's signal code, and creates a closed flag that starts false. It also keeps
 * the resource and builds a MultiDispatcher from the key, the worker queue factory, the config and
 * the label.
 */
package telemetry;

import exporter.ExporterConfig;
import exporter.WrappedLogger;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;
import java.util.logging.Logger;

import app.dispatch.MultiDispatcher;

import resources.ExportResource;

public final class TelemetryExporter {
   public static final Logger LOGGER = Logger.getLogger(TelemetryExporter.class.getName());
   public final WrappedLogger logger;
   public final String kindName;
   public final MultiDispatcher processor;
   public final AtomicBoolean closed;
   public final ExportResource resource;

   public TelemetryExporter(ExporterConfig config, ExportResource resource, Supplier workerQueueFactory, int key, String label) {
       WrappedLogger logger;
       logger = new WrappedLogger(LOGGER);

       // The signal code selects the name of the exported data kind
       String name;
       switch (config.signal.code) {
           case 1:
               name = "SPAN";
               break;
           case 2:
               name = "METRIC";
               break;
           case 3:
               name = "LOG";
               break;
           case 4:
               name = "PROFILE";
               break;
           default:
               // Any signal code other than 1 to 4 ends construction with a NullPointerException.
               throw null;
       }

       this.logger = logger;
       this.closed = new AtomicBoolean();
       // Locale.ENGLISH keeps the result the same in every default locale. In a Turkish locale,
       // for instance, METRIC would otherwise lowercase with a dotless i. Code 2 gives metric.
       this.kindName = name.toLowerCase(Locale.ENGLISH);
       this.resource = resource;
       this.processor = new MultiDispatcher(key, workerQueueFactory, config, label);
   }
}

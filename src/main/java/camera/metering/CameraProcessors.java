/*
 * Supplies a single ProcessorChain holding the AF, AE and AWB metering stages in that order,
 * created in the constructor and returned by each getProcessor call.
 */
package camera.metering;

import camera.engine.ProcessorChain;

import camera.action.Processor;
import camera.action.ProcessorProvider;

import java.util.Arrays;

public final class CameraProcessors extends ProcessorProvider {

	public final ProcessorChain processors;

	public CameraProcessors() {
		processors = new ProcessorChain(Arrays.asList(
				new AfMeteringProcessor(),
				new AeMeteringProcessor(),
				new AwbMeteringProcessor()
		));
	}

	@Override
	public final Processor getProcessor() {
		return processors;
	}
}
